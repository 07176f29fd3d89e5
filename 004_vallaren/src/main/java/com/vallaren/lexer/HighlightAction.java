package com.vallaren.lexer;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

/**
 *  EditorComponent action that sets the owner's mode to 0 and commits
 *  the edit when the owner can edit.
 */
final class HighlightAction extends AbstractAction
{
    private final EditorComponent owner;
    
    public void actionPerformed(ActionEvent event)
    {
        owner.setMode(0);

        if (owner.canEdit())
            EditorComponent.commitEdit(owner);
        
        return;
    }

    HighlightAction(EditorComponent owner)
    {
        this.owner = owner;
    }    
}
