/*
 * Moves each key press to a later turn of the Swing event queue, where an EnterEscapeKeyRunnable
 * handles it with the listener and ComboController.
 */
package com.vallaren.ui.tree;

import javax.swing.SwingUtilities;

import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class DeferredKeyActionListener
    extends KeyAdapter
{
    DeferredKeyActionListener(ActionListener listener, ComboController target)
    {
        this.listener = listener;
        this.target = target;
    }

    public void keyPressed(KeyEvent real)
    {
        // invokeLater runs the runnable only after the current event finishes, so it sees the
        // state left by the component's own key handling.
        SwingUtilities.invokeLater(new EnterEscapeKeyRunnable(listener, real, target));
    }

    private final ActionListener listener;
    private final ComboController target;
}
