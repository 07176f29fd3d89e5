/*
 * Entry for joining lines: apply calls joinLines with endLine and passes the history as source,
 * which EditHistory's record methods skip. It never absorbs edits itself, and its inverse is a
 * LineInsertEdit with the same line numbers.
 */
package com.vallaren.editor.action;

import com.vallaren.rangemap.IntPair;

class LineDeleteEdit extends LineEdit {
    private EditHistory history;

    public void apply(TextDocument doc) {
        doc.joinLines(endLine, history);
    }

    public boolean tryMerge(HistoryEntry entry) {
        return false;
    }

    public HistoryEntry inverse() {
        return new LineInsertEdit(history, this);
    }

    public LineDeleteEdit(EditHistory history, IntPair span, int startLine, int endLine) {
        super(history, span, startLine, endLine);
        this.history = history;
    }

    public LineDeleteEdit(EditHistory history, LineInsertEdit other) {
        super(history, other);
        this.history = history;
    }
}
