package com.vallaren.editor.view;

/**
 * Listens to changes of a CharGridView.
 */
public interface ViewListener
{
	/**
	 * Fired when the view is changed.
	 */
	public void onViewChanged(CharGridView v);
	
	/**
	 * Fired when the view is changed, with an additional flag.
	 */
	public void onViewChangedFlagged(CharGridView v, boolean b);
}
