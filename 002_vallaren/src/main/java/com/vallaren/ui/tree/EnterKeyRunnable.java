/*
 * When run, calls findNext on the find dialog, but only if the stored key event is an unmodified
 * Enter (key code 10, VK_ENTER).
 */
package com.vallaren.ui.tree;

import java.awt.event.KeyEvent;

final class EnterKeyRunnable implements Runnable
{
    private final FindDialog owner;
    private final KeyEvent event;

    EnterKeyRunnable(KeyEvent event, FindDialog owner) {
        this.event = event;
        this.owner = owner;
    }

    public void run() {
        // Enter pressed without modifiers
        if (event.getKeyCode() == 10 && event.getModifiers() == 0) {
            owner.findNext();
        }
    }
}
