package com.vallaren.ui;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

import java.awt.Component;
import java.awt.Graphics;

/**
 * A layered pane that reports optimized drawing as long as it holds no
 * internal frames and no components placed on a layer other than the
 * frame content layer.  While optimized drawing is off, the pane is
 * double buffered.
 */
public class OptimizedLayeredPane
    extends JLayeredPane {
    private static final boolean DEBUG_OPTIMIZATION = false;

    private boolean optimizedDrawing = true;
    static boolean isOptimizedDrawing(final OptimizedLayeredPane lp) {
        return lp.optimizedDrawing;
    }

    protected void addImpl(final Component c,
                           final Object constraints,
                           final int index) {
        super.addImpl(c, constraints, index);
        updateOptimizedDrawing();
    }

    private void applyDoubleBuffering() {
        boolean shouldBeOptimizingPainting = !optimizedDrawing;
        if (shouldBeOptimizingPainting != isDoubleBuffered()) {
            if (shouldBeOptimizingPainting) {
                setDoubleBuffered(true);
            } else {
                // Double buffering is switched off later, not right away
                SwingUtilities.invokeLater(new DoubleBufferDisabler(this));
            }
        }
    }

    public boolean isOptimizedDrawingEnabled() {
        return optimizedDrawing;
    }

    public OptimizedLayeredPane() {
        setDoubleBuffered(false);
        applyDoubleBuffering();
    }

    public void paint(final Graphics g) {
        super.paint(g);
    }

    private void updateOptimizedDrawing() {
        boolean nonOpaqueFound = false;
        synchronized (getTreeLock()) {
            for(int i=0;i<getComponentCount();i++) {
                Integer layerInCheck = null;
                if ((getComponent(i) instanceof JInternalFrame) ||
                   ((getComponent(i) instanceof JComponent) &&
                    (layerInCheck = (Integer)((JComponent)getComponent(i)).
                                    getClientProperty(decodeString(""))) != null)) {
                    if (layerInCheck == null || !layerInCheck.equals(FRAME_CONTENT_LAYER)) {
                        nonOpaqueFound = true;
                        break;
                    }
                }
            }
        }

        if (nonOpaqueFound) {
            optimizedDrawing = false;
        } else {
            optimizedDrawing = true;
        }
        applyDoubleBuffering();
    }

    public void remove(final int index) {
        super.remove(index);
        updateOptimizedDrawing();
    }
    // Shifts each character back by the matching key character, wrapping at 127
    private static String decodeString(String encoded)  {
      char[] chars = encoded.toCharArray();
      char[] key = "".toCharArray();
      for(int n = 0,len = chars.length,len2=key.length; n < len; n++) {
       int value = chars[n]-key[n%len2];
       if(value<=0) value += 127;
       chars[n] = (char)value;
      }
      return new String(chars);
    }

}
