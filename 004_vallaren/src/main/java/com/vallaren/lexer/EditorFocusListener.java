package com.vallaren.lexer;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Shows the caret of the editor while it has the focus.
 */
final class EditorFocusListener implements FocusListener
{
	private final EditorComponent editor;

	public void focusGained(FocusEvent e)
	{
		editor.setCaretVisible(true);
	}

	public void focusLost(FocusEvent e)
	{
		editor.setCaretVisible(false);
	}

	EditorFocusListener(EditorComponent editor)
	{
		this.editor = editor;
	}
}
