/*
 * Moves keyboard focus to the component that ObjectTreePanel.getCursor returns for the owning
 * panel, but only for a plain Enter. Modifiers must be 0, so Shift+Enter or Ctrl+Enter pass
 * through untouched.
 */
package com.vallaren.ui.dialog;


import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class EnterKeyFocusListener extends KeyAdapter {

    private final ObjectTreePanel owner;

    EnterKeyFocusListener(final ObjectTreePanel owner) {
        this.owner = owner;
    }

    public void keyPressed(final KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ENTER && event.getModifiers() == 0) {
            ObjectTreePanel.getCursor(this.owner).requestFocus();
        }
    }

}
