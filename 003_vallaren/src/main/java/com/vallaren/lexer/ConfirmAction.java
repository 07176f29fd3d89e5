package com.vallaren.lexer;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class ConfirmAction extends AbstractAction
{
    /**
     * Moves the caret to the selection start and updates it between
     * two undo flushes
     */
	public void actionPerformed(ActionEvent e)
	{
		grid.setCaretShape(0);
		if(CodeEditor.isEditable(grid)){
		    // Flush record and reset caret
			grid.getBuffer().flushUndo();
			grid.setCaret(grid.getSelStartCol(), grid.getSelStartRow());
			grid.updateCaretPosition();
			grid.getBuffer().flushUndo();
		}
	}
	
	ConfirmAction(CodeEditor grid)
	{
		this.grid = grid;
	}

    /**
     * Holds code editor instance, for which this action is being
     * executed
     */
	private final CodeEditor grid;
}
