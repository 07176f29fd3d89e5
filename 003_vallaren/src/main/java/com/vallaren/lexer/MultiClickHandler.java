package com.vallaren.lexer;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MultiClickHandler extends MouseAdapter
{
    /**
     * Handles mouse click event and fires word or line select
     * operations if appropriate number of clicks detected.
     */
	public void mouseClicked(MouseEvent e)
	{
		if((e.getModifiers() & InputEvent.BUTTON1_MASK) == 0)
			return;
		if (e.getClickCount() == 2)
		{
			grid.selectWordAtCaret();
		}
		else if (e.getClickCount() == 3)
		{
		 	grid.selectCurrentLine();
		}
	}

	MultiClickHandler(CodeEditor grid)
	{
		this.grid = grid;
	}
	
    /**
     * Holds grid which this click handler belongs to
     */
	private final CodeEditor grid;
}
