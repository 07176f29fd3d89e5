package com.vallaren.lexer;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Implements focus handling for a code editor
 */
class GridFocusListener extends FocusAdapter
{
    /**
     * Shows caret when code editor has input focus
     */
	public void focusGained(FocusEvent e)
	{
		grid.setCaretEnabled(true);
	}

    /**
     * Hides caret when code editor loses input focus
     */
	public void focusLost(FocusEvent e)
	{
		grid.setCaretEnabled(false);
	}

	GridFocusListener(CodeEditor grid)
	{
		this.grid = grid;
	}
	
    /**
     * Holds code editor instance which to watch focus on
     */
	private final CodeEditor grid;
}
