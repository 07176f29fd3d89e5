/*
 * Action that resets the caret shape to the default cursor and, only when the editor is editable,
 * dedents the selection.
 */
package com.vallaren.lexer;

import javax.swing.AbstractAction;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

final class DedentSelectionAction extends AbstractAction {
	private final CodeEditor owner;

	DedentSelectionAction(CodeEditor owner) {
		this.owner = owner;
	}
	
	public void actionPerformed(ActionEvent e) {
		owner.setCaretShape(Cursor.DEFAULT_CURSOR);
		if (CodeEditor.isEditable(owner)) {
			owner.dedentSelection();
		}
	}

}
