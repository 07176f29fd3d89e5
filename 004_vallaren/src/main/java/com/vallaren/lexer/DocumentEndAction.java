/*
 * Caret action that resets the controller mode to 0 and places the caret after the last character
 * of the document's final row.
 */
package com.vallaren.lexer;

import java.awt.event.ActionEvent;

final class DocumentEndAction extends CaretMoveAction
{
	// public methods
	public void performAction(ActionEvent event)
	{
    	controller.setMode(0);
		int lastLine = controller.getDocument().getLineCount() - 1;
		controller.setCaretPosition(controller.getDocument().getLineLength(lastLine),lastLine); 
    }
    
    // constructor
	DocumentEndAction(EditorComponent controller, EditorComponent instance)
	{ 
		// The second component goes to CaretMoveAction, while all caret changes are made on
		// controller.
		super(instance);
		this.controller = controller;
	}

	// private members
	private final EditorComponent controller;
};
