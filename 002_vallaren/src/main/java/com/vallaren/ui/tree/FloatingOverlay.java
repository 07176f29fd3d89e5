/*
 * Icon component that floats over a CompletionController's editor. showAt adds it to the editor at
 * a given rectangle and repaints that region, and detach removes it and repaints the area it
 * covered.
 */
package com.vallaren.ui.tree;

import com.vallaren.ui.RegionRepaintManager;
import com.vallaren.scroll.IconView;
import com.vallaren.editor.action.EditorPane;
import javax.swing.Icon;
import javax.swing.RepaintManager;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

class FloatingOverlay extends IconView {
  public void detach() {
    if (container != null) {
      Rectangle bounds = getBounds();
      container.remove(this);
      container.repaint(bounds);
      container = null;
    }
  }

  // Adds the overlay to the editor and places it at the given bounds,
  // converted from layered-pane to editor coordinates.
  public void showAt(Rectangle rect) {
    container = CompletionController.getEditor(window);

    container.add(this);

    
    Point location = CompletionController.getFrame(window).getLayeredPane().getLocationOnScreen();

    Point containerLocation = CompletionController.getEditor(window).getLocationOnScreen();

    // The rectangle is shifted by the layered-pane screen origin minus the editor screen origin,
    // which changes the caller's rectangle. With the layered pane at (100,50), the editor at
    // (120,80) and rect at (30,40), the result is (10,10).
    rect.translate(-containerLocation.x, -containerLocation.y);
    rect.translate(location.x, location.y);

    // The cast throws ClassCastException unless the current repaint manager is a
    // RegionRepaintManager.
    RegionRepaintManager manager = (RegionRepaintManager)RepaintManager.currentManager(this);

    manager.beginPainting(container);

    setBounds(rect);

    manager.endPainting(container);

    container.repaint(rect);
  }

  public void update(Graphics g) {
    paint(g);
  }

  public FloatingOverlay(CompletionController window, Icon icon) {
    this.window = window;this.window=window;

    // An explicit cursor stops the overlay from taking on the editor's cursor.
    setCursor(Cursor.getDefaultCursor());

    setIcon(icon);
  }

  private EditorPane container;

  private boolean attached;

  private CompletionController window;
}
