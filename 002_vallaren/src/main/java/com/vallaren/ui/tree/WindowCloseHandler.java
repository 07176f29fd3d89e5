/*
 * Window adapter that forwards a window-closing request to the given action listener, passing null
 * as the event, so that listener must not read it.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseHandler extends WindowAdapter
{
    WindowCloseHandler(ActionListener window)
    {
        this.action = window;
    }

    public void windowClosing(WindowEvent event)
    {
        action.actionPerformed(null);
    }

    private final ActionListener action;
}
