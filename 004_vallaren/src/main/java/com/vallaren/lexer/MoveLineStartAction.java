/*
 * Caret action that resets the controller mode to 0 and puts the caret at column 0 of the current
 * row, the same as MoveColumnZeroAction.
 */
package com.vallaren.lexer;

import java.awt.event.ActionEvent;

final class MoveLineStartAction extends CaretMoveAction
{
	// public methods
	public void performAction(ActionEvent event)
	{
    	controller.setMode(0);
		controller.setCaretPosition(0,controller.getCaretRow());
    }
    
    // constructor
	MoveLineStartAction(EditorComponent controller, EditorComponent instance)
	{ 
		super(instance);
		this.controller = controller;
	}

	// private members
	private final EditorComponent controller;
};
