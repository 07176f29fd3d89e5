package com.vallaren.editor.view;

/**
 * Simple interface for notifying a component when the
 * cursor position has changed.
 *
 */
public interface CursorListener {
	public void cursorMoved(TextView editor, int row, int col);
}
