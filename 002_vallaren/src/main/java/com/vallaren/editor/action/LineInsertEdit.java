/*
 * Entry for splitting a line: apply calls splitLine with startLine, endLine and the history as
 * source. It never absorbs edits itself, though a TextInsertEdit can absorb it. Its inverse is a
 * LineDeleteEdit over the same numbers.
 */
package com.vallaren.editor.action;

import com.vallaren.rangemap.IntPair;

class LineInsertEdit extends LineEdit {
    private EditHistory history;

    public void apply(TextDocument doc) {
        doc.splitLine(startLine, endLine, history);
    }

    public boolean tryMerge(HistoryEntry entry) {
        return false;
    }

    public HistoryEntry inverse() {
        return new LineDeleteEdit(history, this);
    }

    public LineInsertEdit(EditHistory history, IntPair span, int startLine, int endLine) {
        super(history, span, startLine, endLine);
        this.history = history;
    }

    public LineInsertEdit(EditHistory history, LineDeleteEdit other) {
        super(history, other);
        this.history = history;
    }
}
