/*
 * Action that re-indents the selected rows through the input handler, but only when the controller
 * can edit. It calls commitUndo both before and after the change, then refreshes the selection.
 */
package com.vallaren.lexer;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class DeleteSelectionAction extends AbstractAction
{
	// public methods
	public void actionPerformed(ActionEvent event)
	{
		controller.setMode(0);
		if(!controller.canEdit())
			return;

		controller.getDocument2().commitUndo();
		int startRow = controller.getSelectionStartRow();
		int endRow = controller.getSelectionEndRow();

		// When the end column is -1 the last selected row is left out, so rows 2..5 with end
		// column -1 re-indent rows 2..4.
		if(controller.getSelectionEndColumn() == -1)
			endRow--;

		EditorComponent.inputHandler(controller).indentLine(controller,startRow,endRow);
		controller.getDocument2().commitUndo();
		EditorComponent.refreshSelection(controller);
	}
	// constructor
	DeleteSelectionAction(EditorComponent controller)
	{
		this.controller = controller;
	}
	// private members
	private final EditorComponent controller;
};
