/*
 * Moves the host's caret to the next match its document finds for that host; the mode is reset to
 * 0 even when editing is off.
 */
package com.vallaren.lexer;

import com.vallaren.text.Position;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class FindNextAction extends AbstractAction {

    FindNextAction(EditorComponent editor) {
        HOST = editor;
    }

    public void actionPerformed(ActionEvent e) {

        HOST.setMode(0);
        if (HOST.canEdit()) {
            Position p = HOST.getDocument2().findNext(HOST);

            // On null the caret stays where it is.
            if (p != null)
                HOST.setCaretPosition(p.getColumn(), p.getLine());
        }
    }

    private final EditorComponent HOST;
}
