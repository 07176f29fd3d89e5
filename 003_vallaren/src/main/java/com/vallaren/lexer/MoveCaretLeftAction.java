package com.vallaren.lexer;

import java.awt.event.ActionEvent;

final class MoveCaretLeftAction extends ActiveAction
{
    /**
     * Moves caret left one character cell
	 */
	public void perform(ActionEvent e)
	{
		grid.setCaretShape(0);
		int columnIndex = grid.getCaretCol();
		int lineIndex = grid.getCaretRow();
		if(columnIndex != 0){
		    // Shift caret one position to the left
			grid.setCaret(columnIndex - 1, lineIndex);
		}
		else if(lineIndex != 0){
		    // Fall back to the end of the previous line
		    grid.setCaret(grid.getDocument().getRowLength(lineIndex - 1), lineIndex - 1);
		}
	}
	
	MoveCaretLeftAction(CodeEditor grid, CodeEditor editor)
	{
		super(editor);
		this.grid = grid;
	}
	
    /**
     * Holds grid which this caret move action manipulates
     */
	private final CodeEditor grid;
}
