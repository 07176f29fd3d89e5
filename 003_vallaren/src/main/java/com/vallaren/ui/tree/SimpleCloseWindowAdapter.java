/*
 * Runs an action listener, with a null event, whenever the window it listens to receives a close
 * request.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final
class SimpleCloseWindowAdapter
    extends WindowAdapter
{
    SimpleCloseWindowAdapter(ActionListener action)
    {
        this.action = action;
    }

    public void windowClosing(WindowEvent real)
    {
        // The listener must not read its event argument, since it is null.
        action.actionPerformed(null);
    }

    private final ActionListener action;
}
