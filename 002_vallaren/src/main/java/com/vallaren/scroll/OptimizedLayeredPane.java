/*
 * A layered pane that reports optimized drawing only while no child could overlap others. Each add
 * and each indexed remove rescans the children and recomputes the flag. Double buffering is then
 * kept opposite to the flag: it is switched on at once when overlap becomes possible, and
 * switching it off is handed to a DoubleBufferDisabler run later on the event thread.
 */
package com.vallaren.scroll;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

import java.awt.Component;
import java.awt.Graphics;

public class OptimizedLayeredPane extends JLayeredPane {

  private boolean optimizedDrawing;

  /**
   * Static accessor that lets code in the same package read the flag without calling the public
   * override.
   */
  static boolean getOptimizedDrawing(OptimizedLayeredPane a) {
    return a.optimizedDrawing;
  }

  protected void addImpl(Component component, Object object, int i) {
    super.addImpl(component, object, i);
    updateOptimizedDrawing();
  }

  private void updateDoubleBuffering() {
    // Acts only when buffering disagrees with the target, which is buffered exactly when drawing
    // is not optimized. Example: after a JInternalFrame is added, optimizedDrawing is false and
    // buffering is off, so buffering is turned on right away.
    if (!optimizedDrawing != isDoubleBuffered()) {
      if (!optimizedDrawing) {
        setDoubleBuffered(true);
      } else {
        SwingUtilities.invokeLater(new DoubleBufferDisabler(this));
      }
    }
  }

  public boolean isOptimizedDrawingEnabled() {
    return optimizedDrawing;
  }


  /**
   * Starts optimized and unbuffered, so the following updateDoubleBuffering call finds nothing to
   * change.
   */
  public OptimizedLayeredPane() {
    optimizedDrawing = true;
    setDoubleBuffered(false);
    updateDoubleBuffering();
  }

  public void paint(Graphics graphics) {
    super.paint(graphics);
  }


  private void updateOptimizedDrawing() {
    boolean flag = false;
    // The child list is read under the AWT tree lock so it cannot change during the scan.
    synchronized (getTreeLock()) {
      Integer integer = null;
      int j = getComponentCount();
      for (int k = 0; k < j; k++) {
        integer = null;
        // A child counts as overlapping if it is a JInternalFrame, or a JComponent whose client
        // property under the key from decode is a non-null Integer other than FRAME_CONTENT_LAYER.
        // The cast throws if that property holds a value of another type.
        if (getComponent(k) instanceof JInternalFrame || (getComponent(k) instanceof JComponent && (integer = (Integer) ((JComponent) getComponent(k)).getClientProperty(decode(""))) != null && (integer == null || !integer.equals(FRAME_CONTENT_LAYER)))) {
          flag = true;
          break;
        }
      }
    }
    if (flag) {
      optimizedDrawing = false;
    } else {
      optimizedDrawing = true;
    }
    updateDoubleBuffering();
  }

  /**
   * Rescanning after a removal lets the flag and buffering return to optimized once the last
   * overlapping child is gone.
   */
  public void remove(int i) {
    super.remove(i);
    updateOptimizedDrawing();
  }

  private static final boolean DEBUG = false;

  // Shifts each character back by the matching key character, wrapping at 127.
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    char[] key = "".toCharArray();
    int length = chars.length;
    int keyLength = key.length;
    for (int i = 0; i < length; i++) {
      int keyIndex = i % keyLength;
      int value = chars[i] - key[keyIndex];
      if (value <= 0) {
        value += 127;
      }
      chars[i] = (char) value;
    }
    return new String(chars);
  }
}
