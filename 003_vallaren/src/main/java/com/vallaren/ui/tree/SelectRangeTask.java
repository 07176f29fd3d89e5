/*
 * On the Swing event thread, selects rows start through end in the handler's text area, but only
 * once that area has a listener.
 */
package com.vallaren.ui.tree;

final class SelectRangeTask implements Runnable {
	private final int end;
	private final int start;
	private final SelectionHandler handler;
	
	public void run() {
		if (EditorTextArea.getListener(SelectionHandler.getModel(handler)) != null) {
			int selectionEnd = end;
			
			// Nothing is selected when the range begins past the last row.
			if (start >= SelectionHandler.getModel(handler).getRowCount()) {
				return;
			}
			// clamp the end of the range to the last existing row
			if (end >= SelectionHandler.getModel(handler).getRowCount()) {
				selectionEnd = SelectionHandler.getModel(handler).getRowCount() - 1;
			}
			
			// The length is inclusive. For example, start 2 and end 10 with 6 rows clamps end to 5
			// and selects 4 rows.
			SelectionHandler.getModel(handler).selectRange(start, selectionEnd - start + 1);
		}
	}

	/**
	 * The constructor takes end before start, and callers pass them in that order.
	 */
	SelectRangeTask(int end, int start, SelectionHandler selectionhandler) {
		this.end = end;
		this.start = start;
		this.handler = selectionhandler;
	}
}
