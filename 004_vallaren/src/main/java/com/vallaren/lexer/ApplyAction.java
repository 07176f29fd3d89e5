/*
 * Deletes the source editor's selection, but only when the target editor handed to the guarded
 * base has an active selection and the source can edit.
 */
package com.vallaren.lexer;

import java.awt.event.ActionEvent;

final class ApplyAction extends GuardedAction {

    ApplyAction(EditorComponent source, EditorComponent target) {
        super(target);
        HOST = source;
    }

    public void perform(ActionEvent e) {

        if (HOST.canEdit()) {
            HOST.setMode(0);
            HOST.getDocument2().commitUndo();
            HOST.deleteSelection();
            HOST.getDocument2().commitUndo();
        }
    }

    private final EditorComponent HOST;
}
