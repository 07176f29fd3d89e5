/*
 * Caret action that resets the controller mode to 0 and moves the caret to column 0 of row 0.
 */
package com.vallaren.lexer;

import java.awt.event.ActionEvent;

final class DocumentStartAction extends CaretMoveAction
{
	// public methods
	public void performAction(ActionEvent event)
	{
    	controller.setMode(0);
		controller.setCaretPosition(0,0); 
    }
    
    // constructor
	DocumentStartAction(EditorComponent controller, EditorComponent instance)
	{ 
		// The second component is handed to CaretMoveAction, and caret changes go to controller.
		super(instance);
		this.controller = controller;
	}

	// private members
	private final EditorComponent controller;
};
