package com.vallaren.lexer;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * Implements basic mouse handler for a code editor
 */
class GridMouseHandler extends MouseAdapter
	implements MouseMotionListener
{
    /**
     * Moves the caret to the point under the mouse
     */
	public void mouseDragged(MouseEvent e)
	{
		selectAt(e);
	}

	public void mouseMoved(MouseEvent e)
	{
	}

    /**
     * Remembers the pressed modifiers and moves the caret to the point
     * under the mouse
     */
	public void mousePressed(MouseEvent e)
	{
		pressModifiers = e.getModifiers();
		selectAt(e);
	}

	public void mouseReleased(MouseEvent e)
	{
	}


	GridMouseHandler(CodeEditor grid)
	{
		this.grid = grid;
	}
	
	void selectAt(MouseEvent e)
	{
		if (pressModifiers == 0 || pressModifiers == InputEvent.BUTTON1_MASK)
		{
			// Ensure editor input focus
			grid.requestFocus();
			// Reposition caret
			int x = e.getX();
			int y = e.getY();
			int lineIndex = grid.getLineIndexAt(x, y);
			int columnIndex = grid.getCharOffsetAt(x, y);
			grid.setCaretShape(0);
			grid.getBuffer().flushUndo();
			grid.setCaret(columnIndex, lineIndex);
		}
	}
	
	private int pressModifiers;

    /**
     * Holds code editor instance, which this handler is currently bound to
     */
	private final CodeEditor grid;
	
}
