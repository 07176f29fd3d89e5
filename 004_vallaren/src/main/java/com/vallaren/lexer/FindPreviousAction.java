/*
 * Moves the host's caret to the previous match its document finds; unlike the forward search, this
 * call passes no editor, and the mode resets to 0 regardless.
 */
package com.vallaren.lexer;

import com.vallaren.text.Position;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class FindPreviousAction extends AbstractAction {

    FindPreviousAction(EditorComponent editor) {
        HOST = editor;
    }

    public void actionPerformed(ActionEvent e) {

        HOST.setMode(0);
        if (HOST.canEdit()) {
            Position p = HOST.getDocument2().findPrevious();

            // A null result leaves the caret unchanged.
            if (p != null)
                HOST.setCaretPosition(p.getColumn(), p.getLine());
        }
    }

    private final EditorComponent HOST;
}
