package com.vallaren.lexer;

import com.vallaren.ui.BaseAction;

import java.awt.event.ActionEvent;

abstract class ActiveAction extends BaseAction
{
    /**
	 * Clears the selection unless the editor is dirty, then performs
	 * the actual action
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (grid.isSelecting() && !CodeEditor.isDirty(grid))
		{
			grid.setSelecting(false);
		}
		perform(e);
	}
	
	/**
	 * Performs actual action
	 */
	protected abstract void perform(ActionEvent e);

	ActiveAction(CodeEditor grid)
	{
		this.grid = grid;
	}
	
    /**
     * Holds code editor instance which this action is currently working
     * on
     */
	private final CodeEditor grid;
}
