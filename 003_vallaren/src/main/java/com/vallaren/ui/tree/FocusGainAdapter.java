/*
 * When this listener gains focus, it passes focus on to a component picked from the owning
 * AppContext's state.
 */
package com.vallaren.ui.tree;

final class FocusGainAdapter extends java.awt.event.FocusAdapter
{
    private final com.vallaren.ui.tree.AppContext owner;

    public void focusGained (java.awt.event.FocusEvent e)
    {
        // In mode 0 the tree comes first and the preferences component second; if neither is
        // focusable, focus is left where it is.
        if (com.vallaren.ui.tree.AppContext.getFocusOwner (owner).getMode () == 0)
        {
            if (com.vallaren.ui.tree.AppContext.isTreeFocusable (owner))
                com.vallaren.ui.tree.AppContext.getTree (owner).requestFocus ();
            else if (com.vallaren.ui.tree.AppContext.isEditorFocusable (owner))
                com.vallaren.ui.tree.AppContext.getPreferences (owner).requestFocus ();
        }
        else
        {
            // Any mode other than 0 hands focus to the focus owner's active pane.
            com.vallaren.ui.tree.AppContext.getFocusOwner (owner).getActivePane ().requestFocus ();
        }
    }

    FocusGainAdapter ( com.vallaren.ui.tree.AppContext owner)
    {
        this.owner = owner;
    }
}
