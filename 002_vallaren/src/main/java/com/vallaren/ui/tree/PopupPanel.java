package com.vallaren.ui.tree;

import com.vallaren.scroll.BufferedRepaintManager;
import com.sun.java.swing.JComponent;
import com.sun.java.swing.JFrame;
import com.sun.java.swing.JLayeredPane;
import com.sun.java.swing.JPanel;
import com.sun.java.swing.RepaintManager;

import java.awt.Rectangle;

class PopupPanel extends JPanel {

    public void dismiss() {

        Rectangle rectangle = getBounds();
        ((JComponent) ((JFrame) CompletionController.getFrame(context)).getLayeredPane()).repaint(rectangle);
        ((JFrame) CompletionController.getFrame(context)).getLayeredPane().remove(this);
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

        JLayeredPane jlayeredpane = ((JFrame) CompletionController.getFrame(context)).getLayeredPane();

        jlayeredpane.add(this, JLayeredPane.POPUP_LAYER);
        ((BufferedRepaintManager) RepaintManager.currentManager(this)).suspendRepaint(jlayeredpane);
        setBounds(rectangle);
        ((BufferedRepaintManager) RepaintManager.currentManager(this)).resumeRepaint(jlayeredpane);
        invalidate();
        validate();
    }

    /**
     * The owning completion controller
     */
    private CompletionController context;
}
