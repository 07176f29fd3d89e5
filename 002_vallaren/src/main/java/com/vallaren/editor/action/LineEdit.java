/*
 * Shared state of line split and join entries: the two line numbers each is built from. The copy
 * constructor takes them from the opposite kind of edit to form an inverse and leaves the span
 * null.
 */
package com.vallaren.editor.action;

import com.vallaren.rangemap.IntPair;

abstract class LineEdit extends HistoryEntry {
    int startLine;
    int endLine;
    private EditHistory history;

    public int getStartLine() {
        return startLine;
    }

    public int getEndLine() {
        return endLine;
    }

    protected LineEdit(EditHistory history, IntPair span, int startLine, int endLine) {
        super(history, span);
        this.history = history;
        this.startLine = startLine;
        this.endLine = endLine;
    }

    protected LineEdit(EditHistory history, LineEdit other) {
        super(history, null);
        this.history = history;
        this.startLine = other.startLine;
        this.endLine = other.endLine;
    }
}
