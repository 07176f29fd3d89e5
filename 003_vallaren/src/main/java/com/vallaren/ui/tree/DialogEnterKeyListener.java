/*
 * Only a key press whose key code is Enter is acted on; every other key passes through untouched
 * and unconsumed.
 */
package com.vallaren.ui.tree;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Hide a dialog when the ENTER key is pressed.
 **/
final
class DialogEnterKeyListener
    extends KeyAdapter
{
    private final SingleFieldDialog dialog;

    DialogEnterKeyListener(SingleFieldDialog dialog)
    {
        this.dialog = dialog;
    }

    public void keyPressed(KeyEvent real)
    {
        if(real.getKeyCode() == KeyEvent.VK_ENTER)
        {
            // Consuming first stops the focused component's own Enter handling from also running
            // once the dialog hides.
            real.consume();
            dialog.hide();
        }
    }
}
