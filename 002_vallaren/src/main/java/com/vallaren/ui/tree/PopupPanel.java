/*
 * Shows itself as a floating panel in the popup layer of the frame's layered pane, and removes
 * itself from that pane again on dismiss.
 */
package com.vallaren.ui.tree;

import com.vallaren.ui.RegionRepaintManager;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.RepaintManager;

import java.awt.Rectangle;

class PopupPanel extends JPanel {

    public void dismiss() {

        // The old bounds are repainted on the layered pane so the area the panel covered is
        // redrawn once it is removed.
        Rectangle rectangle = getBounds();
        CompletionController.getFrame(context).getLayeredPane().repaint(rectangle);
        CompletionController.getFrame(context).getLayeredPane().remove(this);
    }


    /**
     *  Creates the popup panel for the given controller
     *
     */
    PopupPanel(CompletionController controller) {

        context = controller;
        this.context = controller;
    }

    public void showAt(Rectangle rectangle) {

        JLayeredPane jlayeredpane = CompletionController.getFrame(context).getLayeredPane();

        jlayeredpane.add(this, JLayeredPane.POPUP_LAYER);
        ((RegionRepaintManager) RepaintManager.currentManager(this)).beginPainting(jlayeredpane);
        setBounds(rectangle);
        ((RegionRepaintManager) RepaintManager.currentManager(this)).endPainting(jlayeredpane);
        // Relays out the children at the new bounds.
        invalidate();
        validate();
    }

    /**
     * The owning completion controller
     */
    private CompletionController context;
}
