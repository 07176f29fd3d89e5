/*
 * Builds a rectangle from (0,0) to the last column of the last row and passes it, together with
 * this task, to replaceRange. The owner is flushed in every case.
 */
package com.vallaren.ui.tree;

import com.vallaren.util.Rectangle2;

final class SelectAllTask implements Runnable {
	private final HighlightingEditor editor;
	
	public void run() {
		int lastRow = editor.getRowCount() - 1;
		int lastCol = editor.getRowLength(lastRow) - 1;
		
		// Skipped only when both ends are zero. For example, two rows with a last row five long
		// give (0, 0, 1, 4), while one row of length one gives 0 and 0 and skips the call.
		if (lastCol != 0 || lastRow != 0) {
			Rectangle2 rect = new Rectangle2(0, 0, lastRow, lastCol);
			editor.replaceRange(rect, this);
		}
		
		HighlightingEditor.flusherOf(editor).flushOwner();
	}

	SelectAllTask(HighlightingEditor model) {
		editor = model;
	}
}
