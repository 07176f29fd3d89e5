/*
 * Text-model listener that follows the end of a ConsoleTextModel in a GridScrollPane. Only
 * onChanged acts: it moves the viewport's first row so that the model's final rows fill the view.
 * Every other callback is empty.
 */
package com.vallaren.scroll;

import com.vallaren.editor.view.ConsoleTextModel;
import com.vallaren.editor.view.GridScrollPane;
import com.vallaren.editor.view.TextModel;
import com.vallaren.editor.view.TextModelListener;

final class ScrollOffsetAdjuster implements TextModelListener
{
	private final ConsoleTextModel source;
	private final GridScrollPane target;

	public void onInsertedChars(TextModel model, 
		int startRow, int endRow, int startColumn, char[] newData) 
	{
	}

	public void onInserted(TextModel model, 
		int startRow, int endRow, int startColumn) 
	{
	}

	public void onRemovedChars(TextModel model, 
		int startRow, int endRow, int startColumn, char[] oldData) 
	{
	}

	public void onChanged(TextModel model, 
		int startRow, int endRow) 
	{
		// Scroll so that the last rows of the model stay in view.
		int vpos = source.getRowCount() - target.getViewport2().getVisibleRowCount();
		// Example: 120 rows with 25 visible gives first row 95. 10 rows with 25 visible gives -15,
		// which is clamped to 0 so the view starts at the top.
		if (vpos < 0)
			vpos = 0;
		target.getViewport2().setFirstRow(vpos);
	}

	public void onRemoved(TextModel model, 
		int startRow, int endRow) 
	{
	}

	ScrollOffsetAdjuster(ConsoleTextModel source, GridScrollPane target)
	{
		this.source = source;
		this.target = target;
	}

	public void onMoved(TextModel model, 
		int startRow, int endRow) 
	{
	}

	public void onReset(TextModel model) 
	{
	}

	public void onAttributeChanged(TextModel model, 
		int startRow, int endRow) 
	{
	}

}
