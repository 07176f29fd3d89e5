/*
 * Gives a button keyboard focus the first time its window is activated, and runs an action with a
 * null event on a close request.
 */
package com.vallaren.ui.tree;

import javax.swing.JButton;

import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final
class RequestFocusOnActivateAdapter
    extends WindowAdapter
{
    RequestFocusOnActivateAdapter(ActionListener action, JButton button)
    {
        this.action = action;
        this.button = button;

        focusRequested = false;
    }

    public void windowActivated(WindowEvent real)
    {
        // The flag limits the request to the first activation, so later activations do not pull
        // focus back to the button.
        if(!focusRequested)
        {
            button.requestFocus();
            focusRequested = true;
        }
    }

    public void windowClosing(WindowEvent real)
    {
        action.actionPerformed(null);
    }

    boolean focusRequested;
    private final ActionListener action;
    private final JButton button;
}
