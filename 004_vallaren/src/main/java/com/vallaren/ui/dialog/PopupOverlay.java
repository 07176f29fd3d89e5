/*
 * Puts this panel into the POPUP_LAYER of the host frame's layered pane. showOverlay adds the
 * panel and sets its bounds between the RegionRepaintManager's beginPainting and endPainting, then
 * validates it. That manager must be the current RepaintManager, or the casts throw. removeOverlay
 * repaints the covered bounds before removing the panel, so the area underneath is redrawn.
 */
package com.vallaren.ui.dialog;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.RepaintManager;

import com.vallaren.ui.RegionRepaintManager;

import java.awt.Rectangle;

class PopupOverlay extends JPanel {

  private final CompletionPopup host;

  public void removeOverlay() {
    Rectangle bounds = getBounds();
    CompletionPopup.getFrame(host).getLayeredPane().repaint(bounds);
    CompletionPopup.getFrame(host).getLayeredPane().remove(this);
  }

  PopupOverlay(CompletionPopup host) {
    this.host = host;
  }

  public void showOverlay(Rectangle rect) {
    JLayeredPane layeredPane = CompletionPopup.getFrame(host).getLayeredPane();
    layeredPane.add(this, JLayeredPane.POPUP_LAYER);
    ((RegionRepaintManager) RepaintManager.currentManager(this)).
        beginPainting(layeredPane);
    setBounds(rect);
    ((RegionRepaintManager) RepaintManager.currentManager(this)).
        endPainting(layeredPane);
    invalidate();
    validate();
  }
}
