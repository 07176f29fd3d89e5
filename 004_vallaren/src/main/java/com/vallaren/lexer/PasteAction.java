package com.vallaren.lexer;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class PasteAction extends AbstractAction
{
	public void actionPerformed(ActionEvent event)
	{
		controller.setMode(0);
		if(!controller.canEdit())
			return;
		controller.getDocument2().commitUndo();
		controller.pasteFromClipboard();
		controller.getDocument2().commitUndo();
	}

	PasteAction(EditorComponent controller)
	{
		this.controller = controller;
	}

	private final EditorComponent controller;
}
