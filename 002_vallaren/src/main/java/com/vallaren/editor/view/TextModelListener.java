package com.vallaren.editor.view;

import java.util.EventListener;

/**
 * Interface for defining a listener for TextModels.  Listeners registered
 * with a TextModel are notified if the contents of the TextModel change.
 *
 */

public interface TextModelListener extends EventListener {
	/**
	 * Called by a TextModel when characters have been inserted into it.
	 * @param aModel the TextModel the was affected
	 * @param row the row where the characters were inserted.
	 * @param col the column where the characters were inserted.
	 * @param length the number of items inserted.
	 */
	public abstract void onInserted(TextModel aModel, int row, int col, int length);

	/**
	 * Called by a TextModel when characters have been inserted into it.
     * @param model the TextModel the was affected
	 * @param row the row where the characters were inserted.
	 * @param col the column where the characters were inserted.
	 * @param length the number of items inserted.
     * @param chars the inserted characters.
     */
	public abstract void onInsertedChars(TextModel model, int row, int col, int length, char[] chars);

    /**
	 * Called by a TextModel when characters are removed from it.
     * @param model the TextModel the was affected
	 * @param row the row where the characters are removed.
	 * @param col the column where the characters are removed.
	 * @param length the number of items removed.
     * @param chars the removed characters.
     */
	public abstract void onRemovedChars(TextModel model, int row, int col, int length, char[] chars);
    
	/**
	 * Called by a TextModel to indicate that text has changed.  onChanged identifies
	 * the position of the change.
     * @param aModel the TextModel the was affected
	 * @param row the row where the change occured or begins.
	 * @param col the col where the change occured or begins.
	 */
	public abstract void onChanged(TextModel aModel, int row, int col);

	/**
	 * Called by a TextModel to indicate that text has been removed.  onRemoved identifies
	 * the position of the change.
     * @param aModel the TextModel the was affected
	 * @param row the row where the change occured or begins.
	 * @param col the col where the change occured or begins.
	 */
	public abstract void onRemoved(TextModel aModel, int row, int col);

	public abstract void onMoved(TextModel aModel, int row, int col);

	public abstract void onReset(TextModel aModel);

    public abstract void onAttributeChanged(TextModel model, int row, int col);
}
