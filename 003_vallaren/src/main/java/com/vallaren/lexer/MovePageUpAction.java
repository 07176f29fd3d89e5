package com.vallaren.lexer;

import com.vallaren.editor.view.ContainerLayout;

import java.awt.event.ActionEvent;

final class MovePageUpAction extends ActiveAction
{
    /**
     * Moves caret one page up, keeping the visual column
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
		if(grid.getParent() instanceof ContainerLayout)
			lineIndex = ((ContainerLayout)grid.getParent()).getVisibleRows();
		else
			// Default scroll
			if((lineIndex -= 10) < 0)
				lineIndex = 0;
		int charIndex = grid.charColumnAt(grid.getLeftInset(), lineIndex);
		grid.setCaret(charIndex, lineIndex);
	}
	
	MovePageUpAction(CodeEditor grid, CodeEditor editor)
	{
		super(editor);
		this.grid = grid;
	}

    /**
     * Holds grid which this caret move action manipulates
     */
	private final CodeEditor grid;
}
