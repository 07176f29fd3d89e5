/*
 * Forwards a window's close request to the supplied action listener and does nothing for any other
 * window event.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final
class ActionOnCloseAdapter
    extends WindowAdapter
{
    ActionOnCloseAdapter(ActionListener action)
    {
        this.action = action;

        ignoreClose = false;
    }

    public void windowClosing(WindowEvent real)
    {
        // The listener gets null instead of an ActionEvent, so it must not read the event
        // argument.
        action.actionPerformed(null);
    }

    boolean ignoreClose;
    private final ActionListener action;
}
