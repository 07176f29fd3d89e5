/*
 * Base of every undoable change. Subclasses apply themselves to a TextDocument, build their own
 * inverse, and may absorb a following edit through tryMerge. span holds the cursor position
 * recorded with the edit, or null.
 */
package com.vallaren.editor.action;

import com.vallaren.rangemap.IntPair;

abstract class HistoryEntry {
    private IntPair span;
    private boolean merged;
    private EditHistory history;

    public abstract void apply(TextDocument doc);

    public abstract boolean tryMerge(HistoryEntry entry);

    public IntPair getSpan() {
        return span;
    }

    public abstract HistoryEntry inverse();

    public boolean isMerged() {
        return merged;
    }

    protected HistoryEntry(EditHistory history, IntPair span) {
        this.history = history;
        this.span = span;
    }

    public void setMerged(boolean merged) {
        this.merged = merged;
    }
}
