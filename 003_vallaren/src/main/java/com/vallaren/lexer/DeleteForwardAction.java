package com.vallaren.lexer;

import com.vallaren.ui.BaseAction;

import java.awt.event.ActionEvent;

final class DeleteForwardAction extends BaseAction
{
    /**
     * Removes the character at the caret or joins the line with the
     * next one
     */
	public void actionPerformed(ActionEvent e)
	{
	    // Make sure we can edit
		if (CodeEditor.isEditable(grid))
		{
			grid.setCaretShape(3);
			int lineIndex = grid.getCaretRow();
			int columnIndex = grid.getCaretCol();
			if (columnIndex != grid.getBuffer().getRowLength(lineIndex))
			{
			    // Drop character at the caret position
				grid.getBuffer().removeChar(columnIndex, lineIndex, grid);
			}
			else if (lineIndex != grid.getBuffer().getRowCount() - 1)
			{
			    // Remove newline between two lines (join them)
				grid.getBuffer().joinLines(lineIndex, grid);
			}
		}
	}

	DeleteForwardAction(CodeEditor grid)
	{
		this.grid = grid;
	}

    /**
     * Holds code editor instance which this action is currently working
     * on
     */
	private final CodeEditor grid;
}
