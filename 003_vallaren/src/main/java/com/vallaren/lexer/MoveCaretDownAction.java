package com.vallaren.lexer;

import java.awt.event.ActionEvent;

final class MoveCaretDownAction extends ActiveAction
{
    /**
     * Moves caret one row down, keeping the visual column
     */
	public void perform(ActionEvent e)
	{
		int lineIndex = grid.getCaretRow();
		int columnIndex = grid.getCaretCol();
		if(grid.getCaretShape() != 5){
            // Remember the visual column when vertical movement starts
			grid.setCaretShape(5);
			int visCol = grid.visualColumn(columnIndex, lineIndex);
			grid.setLeftInset(visCol);
		}
		if (lineIndex < grid.getDocument().getRowCount() - 1)
		{
			int charIndex = grid.charColumnAt(grid.getLeftInset(), lineIndex + 1);
			grid.setCaret(charIndex, lineIndex + 1);
		}
	}

	MoveCaretDownAction(CodeEditor grid, CodeEditor editor)
	{
		super(editor);
		this.grid = grid;
	}
	
    /**
     * Holds grid which this caret move action manipulates
     */
	private final CodeEditor grid;
}
