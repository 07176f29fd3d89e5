/*
 * On a left-button click, two clicks select the current word and three select the current line;
 * any other count does nothing.
 */
package com.vallaren.editor.action;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClickSelectionHandler extends MouseAdapter
{
	public void mouseClicked(MouseEvent e)
	{
		if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0)
		{
			if ((e.getClickCount() == 2))
			{
				editor.selectCurrentWord();
				return;
			}
			if (e.getClickCount() == 3)
			{
				editor.selectCurrentLine();
			}
		}
	}

	ClickSelectionHandler(EditorPane feditor)
	{
		editor = feditor;
	}

	private EditorPane editor;
}
