/*
 * Ties a window to a ComboController: each activation moves keyboard focus into the controller's
 * combo editor component, and a close request runs the given action with a null event.
 */
package com.vallaren.ui.tree;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final
class EditorFocusWindowAdapter
    extends WindowAdapter
{
    EditorFocusWindowAdapter(ActionListener action, ComboController owner)
    {
        this.action = action;
        this.owner = owner;
    }

    /**
     * Does nothing; focus is moved on activation instead, which also happens when the window first
     * shows.
     */
    public void windowOpened(WindowEvent real)
    {
    }

    public void windowActivated(WindowEvent real)
    {
        Component c;
        // The editor component is looked up again on every activation rather than kept in a field.
        c = ComboController.getEditorHolder(owner).getEditor().getEditorComponent();

        c.requestFocus();
    }

    public void windowClosing(WindowEvent real)
    {
        action.actionPerformed(null);
    }

    private final ActionListener action;
    private final ComboController owner;
}
