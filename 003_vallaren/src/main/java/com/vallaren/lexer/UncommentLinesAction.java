/*
 * Action that resets the caret shape to the default cursor and, only when the editor is editable,
 * runs CodeEditor's uncomment-lines action.
 */
package com.vallaren.lexer;

import javax.swing.AbstractAction;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

final class UncommentLinesAction extends AbstractAction {
	private final CodeEditor owner;
	
	UncommentLinesAction(CodeEditor owner) {
		this.owner = owner;
	}
	
	public void actionPerformed(ActionEvent e) {
		owner.setCaretShape(Cursor.DEFAULT_CURSOR);
		if (CodeEditor.isEditable(owner)) {
			CodeEditor.uncommentLinesAction(owner);
		}
	}

}
