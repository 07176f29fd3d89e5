package com.vallaren.lexer;

import com.vallaren.ui.BaseAction;

import java.awt.event.ActionEvent;

final class ToggleOverwriteAction extends BaseAction
{
    /**
     * Toggles overwrite mode
     */
	public void actionPerformed(ActionEvent e)
	{
		grid.getBuffer().flushUndo();
		grid.setCaretShape(0);
		grid.setOverwriteMode(!grid.isOverwriteMode());
	}
	
	ToggleOverwriteAction(CodeEditor grid)
	{
		this.grid = grid;
	}

    /**
     * Holds code editor instance which this action is currently working
     * on
     */
	private final CodeEditor grid;
}
