/*
 * Completion listener that ignores every document callback except onChanged, which asks the owning
 * tree panel to reload asynchronously, so the tree is rebuilt after a document change.
 */
package com.vallaren.ui.tree;

import com.vallaren.document.CompletionListener;
import com.vallaren.document.DocumentModel;
import com.vallaren.document.LazyEntryList;
import com.vallaren.document.MatchSet;

public class EditorEventAdapter implements CompletionListener {

	private final TreeBrowserPanel owner;

	public void onCommitted(DocumentModel source) {
	}

	public void onMatchChanged(DocumentModel source, MatchSet edit, int index, int removed) {
	}

	public void onEntryChanged(DocumentModel source, LazyEntryList entry, int from, int to) {
	}

	public void onSpanAdded(DocumentModel source, int width, int height, int top,
			int scroll) {
	}

	public void onSpanUpdated(DocumentModel source, int x, int y, int drop, int focus) {
	}

	public void onSpanRemoved(DocumentModel source, int x, int y, int focus_x, int focus_y) {
	}

	/**
	 * Nothing is coalesced here, so a burst of change events gives one reloadAsync call per event.
	 */
	public void onChanged(DocumentModel source) {
		owner.reloadAsync();
	}

	public EditorEventAdapter(TreeBrowserPanel owner) {
		this.owner = owner;
	}
}
