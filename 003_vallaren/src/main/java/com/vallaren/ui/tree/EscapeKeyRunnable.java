/*
 * Replays a key event: it calls the listener with a null event only for an Escape press with no
 * modifiers while the editor holder's popup is hidden, so Escape with the popup open is left
 * alone.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

final class EscapeKeyRunnable
  implements Runnable
{
    private final ComboController dialog;
    private final ActionListener listener;
    private final KeyEvent event;

    EscapeKeyRunnable(ActionListener listener, KeyEvent event, ComboController dialog)
    {
        this.listener = listener;
        this.event = event;
        this.dialog = dialog; }

    public void run() {
        if ((this.event.getKeyCode() == KeyEvent.VK_ESCAPE) && (this.event.getModifiers() == 0) && (!ComboController.getEditorHolder(this.dialog).isPopupVisible()))
            this.listener.actionPerformed(null);
    }
}
