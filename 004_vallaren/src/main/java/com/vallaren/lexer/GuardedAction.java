package com.vallaren.lexer;

import com.vallaren.editor.TextEditor;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

abstract class GuardedAction extends AbstractAction {

    GuardedAction(EditorComponent host) {
        HOST = host;
    }

    public void actionPerformed(ActionEvent e) {

        if (((TextEditor)HOST).isSelectionActive())
            perform(e);
    }

    protected abstract void perform(ActionEvent e);

    private final EditorComponent HOST;
}
