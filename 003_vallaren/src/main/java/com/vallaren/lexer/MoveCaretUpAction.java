package com.vallaren.lexer;

import java.awt.event.ActionEvent;

final class MoveCaretUpAction extends ActiveAction
{
    /**
     * Moves caret one row up, keeping the visual column
     */
	public void perform(ActionEvent e)
	{
		int lineIndex = grid.getCaretRow();
		int columnIndex = grid.getCaretCol();
        // Remember the visual column when vertical movement starts
		if(grid.getCaretShape() != 5){
			grid.setCaretShape(5);
		    int visCol = grid.visualColumn(columnIndex, lineIndex);
			grid.setLeftInset(visCol);
		}
		
		if (lineIndex > 0)
		{
		    // Keep the same visual column
			int charIndex = grid.charColumnAt(grid.getLeftInset(), lineIndex - 1);
			grid.setCaret(charIndex, lineIndex - 1);
		}
	}

	MoveCaretUpAction(CodeEditor grid, CodeEditor editor)
	{
		super(editor);
		this.grid = grid;
	}

    /**
     * Holds grid which this caret move action manipulates
     */
	private final CodeEditor grid;
}
