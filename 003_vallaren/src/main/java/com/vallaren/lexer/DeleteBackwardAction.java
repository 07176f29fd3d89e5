package com.vallaren.lexer;

import com.vallaren.ui.BaseAction;

import java.awt.event.ActionEvent;

final class DeleteBackwardAction extends BaseAction
{
    /**
     * Removes the character before the caret or joins the line with
     * the previous one
     */
	public void actionPerformed(ActionEvent e)
	{
		if (CodeEditor.isEditable(grid))
		{
			grid.setCaretShape(4);
			int lineIndex = grid.getCaretRow();
			int columnIndex = grid.getCaretCol();
			if (columnIndex != 0)
			{
			    // Remove character directly before caret
				grid.setCaret(columnIndex - 1, lineIndex);
				grid.getBuffer().removeChar(columnIndex - 1, lineIndex, grid);
			}
			else if (lineIndex != 0)
			{
			    // Join current line with previous one
				int len = grid.getBuffer().getRowLength(lineIndex - 1);
				grid.setCaret(len, lineIndex - 1);
				grid.getBuffer().joinLines(lineIndex - 1, grid);
			}
		}
	}

	DeleteBackwardAction(CodeEditor grid)
	{
		this.grid = grid;
	}

    /**
     * Holds code editor instance which this action is currently working
     * on
     */
	private final CodeEditor grid;
}
