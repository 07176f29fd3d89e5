/*
 * Window adapter that forwards a window-closing request to the given action listener with a null
 * event, plus a package-visible closed flag that starts false.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseListener extends WindowAdapter
{
    WindowCloseListener(ActionListener window)
    {
        this.action = window;
        closed = false;
    }

    public void windowClosing(WindowEvent e)
    {
        action.actionPerformed(null);
    }

    private final ActionListener action;
    boolean closed;
}
