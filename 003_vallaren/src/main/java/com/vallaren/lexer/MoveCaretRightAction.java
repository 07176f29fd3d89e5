package com.vallaren.lexer;

import java.awt.event.ActionEvent;

final class MoveCaretRightAction extends ActiveAction
{
    /**
     * Moves caret right one character cell
     */
	public void perform(ActionEvent e)
	{
		grid.setCaretShape(0);
		int columnIndex = grid.getCaretCol();
		int lineIndex = grid.getCaretRow();
		if(columnIndex != grid.getDocument().getRowLength(lineIndex)){
		    // Shift caret one position right
			grid.setCaret(columnIndex + 1, lineIndex);
		}
		else if(lineIndex != grid.getDocument().getRowCount() - 1){
		    // Go to the start of the next line
			grid.setCaret(0, (lineIndex + 1));
		}
	}

	MoveCaretRightAction(CodeEditor grid, CodeEditor editor)
	{
		super(editor);
		this.grid = grid;
	}

    /**
     * Holds grid which this caret move action manipulates
     */
	private final CodeEditor grid;
}
