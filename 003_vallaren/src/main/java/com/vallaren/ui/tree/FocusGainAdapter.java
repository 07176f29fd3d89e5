package com.vallaren.ui.tree;

final class FocusGainAdapter extends java.awt.event.FocusAdapter
{
    private final com.vallaren.ui.tree.ThemeRoot owner;

    public void focusGained (java.awt.event.FocusEvent e)
    {
        if (com.vallaren.ui.tree.ThemeRoot.getFocusOwner (owner).reloadAsync () == 0)
        {
            if (com.vallaren.ui.tree.ThemeRoot.isTreeFocusable (owner))
                com.vallaren.ui.tree.ThemeRoot.getTree (owner).requestFocus ();
            else if (com.vallaren.ui.tree.ThemeRoot.isEditorFocusable (owner))
                com.vallaren.ui.tree.ThemeRoot.getEditor (owner).requestFocus ();
        }
        else
        {
            com.vallaren.ui.tree.ThemeRoot.getFocusOwner (owner).buildChildren ().requestFocus ();
        }
    }

    FocusGainAdapter ( com.vallaren.ui.tree.ThemeRoot owner)
    {
        this.owner = owner;
    }
}
