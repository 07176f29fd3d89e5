/*
 * Caret action that resets the controller mode to 0 and moves the caret to the end of its current
 * row.
 */
package com.vallaren.lexer;

import java.awt.event.ActionEvent;

final class MoveLineEndAction extends CaretMoveAction
{
	// public methods
	public void performAction(ActionEvent event)
	{
    	controller.setMode(0);
		// The row length is used as the column, which puts the caret after the final character
		// rather than on it.
		controller.setCaretPosition(controller.getDocument().getLineLength(controller.getCaretRow()),controller.getCaretRow()); 
    }
    
    // constructor
	MoveLineEndAction(EditorComponent controller, EditorComponent instance)
	{ 
		super(instance);
		this.controller = controller;
	}

	// private members
	private final EditorComponent controller;
};
