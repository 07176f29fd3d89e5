/*
 * Caret action that resets the controller mode to 0 and moves the caret to column 0 of its current
 * row, before any indentation, unlike SmartLineStartAction.
 */
package com.vallaren.lexer;

import java.awt.event.ActionEvent;

final class MoveColumnZeroAction extends CaretMoveAction
{
	// public methods
	public void performAction(ActionEvent event)
	{
    	controller.setMode(0);
		controller.setCaretPosition(0,controller.getCaretRow()); 
    }
    
    // constructor
	MoveColumnZeroAction(EditorComponent controller, EditorComponent instance)
	{ 
		super(instance);
		this.controller = controller;
	}

	// private members
	private final EditorComponent controller;
};
