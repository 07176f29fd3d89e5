/*
 * Turns an Enter key press into a call to the wrapped ActionListener after marking the key event
 * consumed. The listener receives null rather than an event, so it must not dereference its
 * argument.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class EnterKeyListener extends KeyAdapter {

    private final ActionListener listener;

    EnterKeyListener(final ActionListener listener) {
        this.listener = listener;
    }

    public void keyPressed(final KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            event.consume();
            this.listener.actionPerformed(null);
        }
    }

}
