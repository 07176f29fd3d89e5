/*
 * Shared state of text insert and delete entries: the affected region and its characters, kept in
 * a StringBuffer that merges add to. The copy constructor used for inverses shares both the region
 * and the buffer with the other entry by reference. A later merge on either entry therefore
 * changes both, and the inverse's span is null.
 */
package com.vallaren.editor.action;

import com.vallaren.rangemap.IntPair;
import com.vallaren.rangemap.LineSegment;

abstract class TextEdit extends HistoryEntry {
    protected StringBuffer text;
    protected LineSegment region;
    private EditHistory history;

    protected TextEdit(EditHistory history, IntPair span, LineSegment region, String initialText) {
        super(history, span);
        this.history = history;
        this.text = new StringBuffer(initialText);
        this.region = region;
    }

    protected TextEdit(EditHistory history, IntPair span, LineSegment region, char c) {
        super(history, span);
        this.history = history;
        this.text = new StringBuffer().append(c);
        this.region = region;
    }

    protected TextEdit(EditHistory history, TextEdit other) {
        super(history, null);
        this.history = history;
        this.region = other.region;
        this.text = other.text;
    }
}
