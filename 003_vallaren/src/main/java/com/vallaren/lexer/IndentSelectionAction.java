package com.vallaren.lexer;

import javax.swing.AbstractAction;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

final class IndentSelectionAction extends AbstractAction {
	private final CodeEditor owner;
	
	IndentSelectionAction(CodeEditor owner) {
		this.owner = owner;
	}
	
	/**
	 * Resets the cursor, then calls indentSelection only when the editor is editable.
	 */
	public void actionPerformed(ActionEvent e) {
		owner.setCaretShape(Cursor.DEFAULT_CURSOR);
		if (CodeEditor.isEditable(owner)) {
			owner.indentSelection();
		}
	}

}
