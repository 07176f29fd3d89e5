package com.vallaren.document;

/**
 * Told by a {@link DocumentModel} when its analysis changes: loading, the
 * completion entries or signatures at a place, and the spans it marks.
 */
public interface CompletionListener {

    void onChanged(DocumentModel model);

    void onCommitted(DocumentModel model);

    void onEntryChanged(DocumentModel model, LazyEntryList entries, int line, int column);

    void onMatchChanged(DocumentModel model, MatchSet matches, int line, int column);

    void onSpanAdded(DocumentModel model, int line1, int column1, int line2, int column2);

    void onSpanUpdated(DocumentModel model, int line1, int column1, int line2, int column2);

    void onSpanRemoved(DocumentModel model, int line1, int column1, int line2, int column2);
}
