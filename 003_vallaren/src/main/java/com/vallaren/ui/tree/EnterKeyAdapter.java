/*
 * Turns an Enter key press into a call on the wrapped listener, consuming the key event so later
 * handling can see it was used.
 */
package com.vallaren.ui.tree;

final class EnterKeyAdapter extends java.awt.event.KeyAdapter
{
    private final java.awt.event.ActionListener listener;

    public void keyPressed (java.awt.event.KeyEvent e)
    {
        if (e.getKeyCode () == java.awt.event.KeyEvent.VK_ENTER)
        {
            e.consume ();
            // The listener receives null instead of an ActionEvent, so it must not read its
            // argument.
            listener.actionPerformed (null);
        }
    }

    EnterKeyAdapter (java.awt.event.ActionListener listener)
    {
        this.listener = listener;
    }
}
