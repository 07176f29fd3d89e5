package com.vallaren.ui.dialog;

import javax.swing.JComponent;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class EnterKeyFocusListener extends KeyAdapter {

    private final ObjectTreePanel owner;

    EnterKeyFocusListener(final ObjectTreePanel owner) {
        this.owner = owner;
    }

    public void keyPressed(final KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ENTER && event.getModifiers() == 0) {
            ((JComponent)ObjectTreePanel.getCursor(this.owner)).requestFocus();
        }
    }

}
