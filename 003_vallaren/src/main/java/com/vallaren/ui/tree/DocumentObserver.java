/*
 * Forwards text buffer and caret events to the overlay host. A caret move asks the host to reopen
 * its overlay. Inserted, removed or changed text and inserted or removed lines each request
 * completion. Buffer resets, whole-buffer changes, range changes and selection changes are
 * ignored.
 */
package com.vallaren.ui.tree;

import com.vallaren.editor.view.CaretListener;
import com.vallaren.editor.view.CharGridView;
import com.vallaren.editor.view.TextBuffer;
import com.vallaren.editor.view.TextBufferListener;

class DocumentObserver implements TextBufferListener, CaretListener {
 
	private final OverlayHost window;
    public void onCaretMoved(CharGridView source, int firstRow, int count) {
    	OverlayHost.reopenIfPossible(this.window);
    }
    public void onTextInserted(TextBuffer buffer, int row, int column, int length, char[] text) {
    	OverlayHost.requestCompletion(this.window);
    }
    public void onTextRemoved(TextBuffer buffer, int row, int column, int length, char[] oldText) {
    	OverlayHost.requestCompletion(this.window);
    }
    public void onTextChanged(TextBuffer buffer, int row, int column, int length) {
    	OverlayHost.requestCompletion(this.window);
    }
    public void onLineInserted(TextBuffer buffer, int atLine, int count) {
    	OverlayHost.requestCompletion(this.window);
    }
    public void onLineRemoved(TextBuffer buffer, int atLine, int count) {
    	OverlayHost.requestCompletion(this.window);
    }
    /**
     * The four callbacks from here down do nothing, so a reset or a selection change on its own
     * never triggers completion.
     */
    public void onBufferReset(TextBuffer buffer) {
    }
    public void onBufferChanged(TextBuffer buffer) {
    }
    public void onRangeChanged(TextBuffer source, int fromLine, int toLine) {
    }
    public void onSelectionChanged(TextBuffer buffer, int fromIndex, int toIndex) {
    }
    
    DocumentObserver(final OverlayHost window) {
		this.window = window;
	}
}
