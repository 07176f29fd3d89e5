/*
 * Caret action that looks only at tabs and spaces on the caret row when finding where the text
 * begins, then moves the caret there through the controller.
 */
package com.vallaren.lexer;

import java.awt.event.ActionEvent;

final class SmartLineStartAction extends CaretMoveAction
{
	// public methods
	// Moves to the first non-blank column, or to column 0 if already there
	public void performAction(ActionEvent event)
    {
    	controller.setMode(0);
		TextBuffer buffer = controller.getDocument2();
    	int caretColumn = controller.getCaretColumn();
    	int caretRow = controller.getCaretRow();

		// Stays 0 when the row is empty or holds only tabs and spaces, so such rows always go to
		// column 0.
		int firstNonBlank = 0;
out:
		for(int i = 0; i < buffer.getLineLength(caretRow); i++)
		{
			switch(buffer.charAt(i,caretRow))
			{
			case '\t':
			case ' ':
				break;
			default:
				firstNonBlank = i;
				break out;
			}
		}

		// With "  x", a caret at 2 moves to 0, and a caret anywhere else moves to 2.
		if(firstNonBlank == caretColumn ||
			firstNonBlank == buffer.getLineLength(caretRow))
		{
			firstNonBlank = 0;
		}

		controller.setCaretPosition(firstNonBlank,caretRow);
    }
    
    // constructor
	SmartLineStartAction(EditorComponent controller, EditorComponent instance)
	{
		super(instance);
		this.controller = controller;
	}

	// private members
	private final EditorComponent controller;
}
