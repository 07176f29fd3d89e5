/*
 * Completion listener for a text area that reacts to only two events. A general change refreshes
 * the area at once, and a span update schedules a row selection on the Swing event thread. All
 * other callbacks are empty.
 */
package com.vallaren.ui.tree;

import com.vallaren.document.CompletionListener;
import com.vallaren.document.DocumentModel;
import com.vallaren.document.LazyEntryList;
import com.vallaren.document.MatchSet;
import javax.swing.SwingUtilities;

class SelectionHandler implements CompletionListener {
	private final EditorTextArea model;
	
	public void onEntryChanged(DocumentModel model, LazyEntryList entries, int line, int column) {
	}

	public void onSpanAdded(DocumentModel model, int line, int column, int endLine, int endColumn) {
	}

	public void onCommitted(DocumentModel model) {
	}

	public void onMatchChanged(DocumentModel model, MatchSet matches, int line, int column) {
	}

	public void onChanged(DocumentModel model) {
		this.model.refresh();
	}

	public void onSpanRemoved(DocumentModel model, int line, int column, int endLine, int endColumn) {
	}

	/**
	 * Static accessor that SelectRangeTask uses to reach the text area.
	 */
	static EditorTextArea getModel(SelectionHandler selectionhandler) {
		return selectionhandler.model;
	}

	public void onSpanUpdated(DocumentModel model, int line, int column, int endLine, int endColumn) {
		// Passes endLine and then line, matching SelectRangeTask's end-first order. The columns
		// are dropped, so only line numbers decide the selection.
		SwingUtilities.invokeLater(new SelectRangeTask(endLine, line, this));
	}

	SelectionHandler(EditorTextArea model) {
		this.model = model;
	}
}
