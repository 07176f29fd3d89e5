package com.vallaren.ui.tree;

import com.vallaren.document.CompletionListener;
import com.vallaren.document.DocumentModel;
import com.vallaren.document.LazyEntryList;
import com.vallaren.document.MatchSet;

class SourceListener implements CompletionListener {

	private final OverlayHost window;
    public void onCommitted(DocumentModel source) {
    }
    public void onEntryChanged(DocumentModel source, LazyEntryList model, int line, int column) {
    	OverlayHost.scheduleShowCompletions(this.window, model, line, column);
    }
    public void onMatchChanged(DocumentModel source, MatchSet oldSignature, int line, int column) {
    	this.window.onSignatureReady(oldSignature, line, column);
    }
    public void onSpanAdded(DocumentModel source, int startLine, int startColumn, int endLine, int endColumn) {
    	this.window.notifyBounds(startLine, startColumn, endLine, endColumn);
    }
    public void onSpanUpdated(DocumentModel source, int storedLine, int storedColumn, int deltaY, int deltaX) {
        this.window.checkMatchBounds(storedLine, storedColumn, deltaY, deltaX);
    }
    public void onChanged(DocumentModel source) {
    }
    public void onSpanRemoved(DocumentModel source, int regionX, int regionY, int regionWidth, int regionHeight) {
    	OverlayHost.hideIfCaretOutside(this.window, regionX, regionY, regionWidth, regionHeight);
    }
    
    SourceListener(final OverlayHost window) {
		this.window = window;
	}
}
