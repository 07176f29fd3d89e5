package com.vallaren.lexer;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class InsertNewLineAction extends AbstractAction
{
    /**
     * Moves the caret to the indent given by the auto indenter for the
     * current row
     */
	public void actionPerformed(ActionEvent e)
	{
		grid.setCaretShape(0);
		if (CodeEditor.isEditable(grid))
		{
			int lineIndex = grid.getCaretRow();
			grid.setCaret(CodeEditor.peekAutoIndenter(grid).getIndentWidth(grid, lineIndex), grid.getCaretRow());
		}
	}

	InsertNewLineAction(CodeEditor grid)
	{
		this.grid = grid;
	}

    /**
     * Holds grid which this indent action operates on
     */
	private final CodeEditor grid;
}
