/*
 * Turns mouse presses and drags on an EditorPane into caret moves. A press stores the event's
 * modifier bits. Both press and drag then call handleSelection, which moves the cursor to the
 * nearest row and column under the pointer.
 */
package com.vallaren.editor.action;


import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

class CaretMouseHandler extends MouseAdapter implements MouseMotionListener
{
	public void mouseDragged(MouseEvent e)
	{
		handleSelection(e);
	}

	public void mouseMoved(MouseEvent e)
	{
	}

	public void mousePressed(MouseEvent e)
	{
		modifiers = e.getModifiers();
		handleSelection(e);
	}

	public void mouseReleased(MouseEvent e)
	{
	}

	CaretMouseHandler(EditorPane veditor)
	{
		editor = veditor;
	}

	void handleSelection(MouseEvent e)
	{
		// The check uses the modifiers stored at press time, so a drag follows the press. Only no
		// modifiers or exactly button 1 moves the caret, so a right click or a shift-click does
		// nothing.
		if (modifiers == 0 || modifiers == MouseEvent.BUTTON1_MASK)
		{
			editor.requestFocus();
			int tempint = e.getX();
			int temptwo = e.getY();
			int tempthree = editor.nearestLine(tempint, temptwo);
			int tempfour = editor.nearestColumn(tempint, temptwo);
			editor.setInputMode(0);
			editor.getEditorModel().endUndoGroup();
			editor.moveCursor(tempfour, tempthree);
		}
	}

	private EditorPane editor;
	private int modifiers;
}
