package com.vallaren.lexer;

import com.vallaren.ui.BaseAction;

import java.awt.event.ActionEvent;

final class SplitLineAction extends BaseAction
{
    /**
     * Breaks the line at the caret, replacing the selection if there is one
     */
	public void actionPerformed(ActionEvent e)
	{
		if(CodeEditor.isEditable(grid)){
			grid.setCaretShape(1);
			if (grid.isSelecting())
			{
			    // Cut out selected fragment
				grid.getBuffer().flushUndo();
				grid.updateCaretPosition();
				grid.setCaret(grid.getSelStartCol(), grid.getSelStartRow());
				grid.setSelecting(false);
			}

			// Get caret coordinates and insert line break at corresponding position
			int lineIndex = grid.getCaretRow();
			int columnIndex = grid.getCaretCol();
			grid.getBuffer().splitLine(columnIndex, lineIndex, grid);

			// Invoke auto indenter if it is present
			if (CodeEditor.peekAutoIndenter(grid) != null)
				grid.setCaret(CodeEditor.peekAutoIndenter(grid).countIndentChars(grid,
						lineIndex + 1), lineIndex + 1);
			else
				grid.setCaret(0, lineIndex + 1);
		}
	}
	
	SplitLineAction(CodeEditor grid)
	{
		this.grid = grid;
	}

    /**
     * Holds code editor instance which this action is currently working
     * on
     */
	private final CodeEditor grid;
}
