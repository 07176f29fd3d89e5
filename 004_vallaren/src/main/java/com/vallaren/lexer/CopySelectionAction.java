package com.vallaren.lexer;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class CopySelectionAction extends AbstractAction
{
	public void actionPerformed(ActionEvent event)
	{
		controller.copySelection();
	}

	CopySelectionAction(EditorComponent controller)
	{
		this.controller = controller;
	}

	private final EditorComponent controller;
}
