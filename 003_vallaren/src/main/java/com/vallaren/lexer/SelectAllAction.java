package com.vallaren.lexer;

import com.vallaren.ui.BaseAction;

import java.awt.event.ActionEvent;

final class SelectAllAction extends BaseAction
{
    /**
     * Selects the whole document and moves the caret to its end
     */
	public void actionPerformed(ActionEvent e)
	{
		int lastLineIndex = grid.getDocument().getRowCount() - 1;
		int lastColumnIndex = grid.getDocument().getRowLength(lastLineIndex);
		if(lastColumnIndex != 0 || lastLineIndex != 0){
		    // Select the whole document
			grid.setAnchor(0, 0);
			grid.setPointer(lastColumnIndex, lastLineIndex);
			grid.setCaret(lastColumnIndex, lastLineIndex);
			grid.setSelecting(true);
		}
	}
	
	SelectAllAction(CodeEditor grid)
	{
		this.grid = grid;
	}

    /**
     * Holds code editor instance which this action is currently working
     * on
     */
	private final CodeEditor grid;
}
