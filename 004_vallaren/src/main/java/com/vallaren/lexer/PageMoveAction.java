/*
 * Action that, when the controller can edit, re-indents every row of the document through the
 * input handler. It then shifts the caret column by the change in its own row's length, so the
 * caret stays beside the same text. The result is clamped to the row's bounds.
 */
package com.vallaren.lexer;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class PageMoveAction extends AbstractAction
{
	// public methods
	public void actionPerformed(ActionEvent event)
	{
    	controller.setMode(0);
		if(controller.canEdit())
		{
			int currentLine = controller.getDocument2().getLineLength(controller.getCaretRow());
			int caretColumn = controller.getCaretColumn();
			EditorComponent.inputHandler(controller).indentLine(controller,0,controller.getDocument2().getLineCount() - 1);
			int newLine = controller.getDocument2().getLineLength(controller.getCaretRow());
			// keep the caret on the same text after the line length changed
			caretColumn += newLine - currentLine;
			// Clamp example: a row shrinking from 10 to 4 with the caret at 2 gives 2+4-10 = -4,
			// so the column becomes 0.
			if(caretColumn < 0)
				caretColumn = 0;
			if(caretColumn > controller.getDocument().getLineLength(controller.getCaretRow()))
				caretColumn = controller.getDocument().getLineLength(controller.getCaretRow());
			controller.setCaretPosition(caretColumn,controller.getCaretRow());
		}
	}
	
	// constructor
	PageMoveAction(EditorComponent controller)
	{
		this.controller = controller;
	}

	// private members
	private final EditorComponent controller;
};
