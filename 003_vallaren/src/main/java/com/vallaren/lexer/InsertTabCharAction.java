package com.vallaren.lexer;

import com.vallaren.ui.BaseAction;

import java.awt.event.ActionEvent;

final class InsertTabCharAction extends BaseAction
{
    /**
     * Inserts a tabulator character at the caret
     */
	public void actionPerformed(ActionEvent e)
	{
		if (CodeEditor.isEditable(grid))
		{
			grid.setCaretShape(1);
			// Get caret position and insert tabulator character there
			int lineIndex = grid.getCaretRow();
			int columnIndex = grid.getCaretCol();
			grid.getBuffer().insertChar(columnIndex, lineIndex, '\t', grid);
			grid.setCaret(columnIndex + 1, lineIndex);
		}
	}
	
	InsertTabCharAction(CodeEditor grid)
	{
		this.grid = grid;
	}

    /**
     * Holds code editor instance which this action is currently working
     * on
     */
	private final CodeEditor grid;
}
