package com.vallaren.editor.view;

/**
 * Interface for defining events to catch selection-specific events 
 * from a TextView.
 */
public interface SelectionListener {
    
	/**
	 * Called by a TextView to indicate that the cursor 
	 * position has been modified.
	 * @param anEditor the TextView that has been modified.
	 */
	public abstract void onCursorMoved(TextView anEditor);


	/**
	 * Called by a TextView to indicate that the selected
	 * area within the text has changed.
	 * @param anEditor the TextView that has been modified.
    * @param extended true if in extended mode, or false if firing
    * a volatile move (i.e., not modifying the selection).
	 */
	public abstract void onSelectionChanged(TextView anEditor, boolean extended);
}
