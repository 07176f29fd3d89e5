package com.vallaren.ui.tree;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

final class EnterEscapeKeyRunnable
  implements Runnable
{
    private final ComboController dialog;
    private final ActionListener listener;
    private final KeyEvent event;

    EnterEscapeKeyRunnable(ActionListener listener, KeyEvent event, ComboController dialog)
    {
        this.listener = listener;
        this.event = event;
        this.dialog = dialog; }

    public void run() {
        // Enter saves; Escape cancels unless the combo popup is open
        if ((this.event.getKeyCode() == KeyEvent.VK_ENTER) && (this.event.getModifiers() == 0))
            this.dialog.findNext();

        if ((this.event.getKeyCode() == KeyEvent.VK_ESCAPE) && (this.event.getModifiers() == 0) && (!ComboController.getEditorHolder(this.dialog).isPopupVisible()))
            this.listener.actionPerformed(null);
    }
}
