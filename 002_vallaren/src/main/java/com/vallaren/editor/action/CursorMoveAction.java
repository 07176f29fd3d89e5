/*
 * Base class for cursor moves. Before each subclass's performMove runs, an active selection is
 * turned off unless the editor reports that the selection is being extended.
 */
package com.vallaren.editor.action;

import com.vallaren.scroll.BaseAction;

import java.awt.event.ActionEvent;

abstract class CursorMoveAction extends BaseAction
{
    public void actionPerformed(ActionEvent e)
    {
        if (editor.isSelectionActive() && !EditorPane.isExtendingSelection(editor))
            editor.setSelectionActive(false);
        performMove(e);
    }

    protected abstract void performMove(ActionEvent actionevent);

    CursorMoveAction(EditorPane peditor)
    {
        editor = peditor;
    }

    private EditorPane editor;
}
