/*
 * Hides a ValueDialog when the Enter key is pressed in a component this listener is attached to.
 */
package com.vallaren.ui.tree;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final
class AltDialogEnterKeyListener
    extends KeyAdapter
{
    private final ValueDialog dialog;

    AltDialogEnterKeyListener(ValueDialog dialog)
    {
        this.dialog = dialog;
    }

    public void keyPressed(KeyEvent real)
    {
        if(real.getKeyCode() == KeyEvent.VK_ENTER)
        {
            // Consuming the event stops the component's own Enter handling from also acting on it.
            real.consume();
            dialog.hide();
        }
    }
}
