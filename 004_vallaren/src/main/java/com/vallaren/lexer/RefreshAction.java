/*
 * Copies the host's selection with no selection or edit check, resetting mode to 0 and committing
 * undo state before and after the copy.
 */
package com.vallaren.lexer;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class RefreshAction extends AbstractAction {

    RefreshAction(EditorComponent cm) {
        HOST = cm;
    }

    public void actionPerformed(ActionEvent e) {

        HOST.setMode(0);
        HOST.getDocument2().commitUndo();
        HOST.copySelection();
        HOST.getDocument2().commitUndo();
    }

    private final EditorComponent HOST;
}
