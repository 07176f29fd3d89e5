package com.vallaren.lexer;

import com.vallaren.ui.BaseAction;

import java.awt.event.ActionEvent;

final class PasteClipboardAction extends BaseAction
{
    /**
     * Pastes clipboard text, replacing the selection if there is one
     */
	public void actionPerformed(ActionEvent e)
	{
		grid.setCaretShape(0);
		if(CodeEditor.isEditable(grid)){
		    // Flush record and reset caret
			grid.getBuffer().flushUndo();

			if (grid.isSelecting())
			{
			    // Cut out the fragment
				grid.getBuffer().flushUndo();
				grid.updateCaretPosition();
				grid.setSelecting(false);
				grid.setCaret(grid.getSelStartCol(), grid.getSelStartRow());
			}

			// Paste text
			grid.pasteFromClipboard();
			grid.getBuffer().flushUndo();
		}
	}
	
	PasteClipboardAction(CodeEditor grid)
	{
		this.grid = grid;
	}

    /**
     * Holds code editor instance which this action is currently working
     * on
     */
	private final CodeEditor grid;
}
