/*
 * Groups several history entries into one undo step. apply replays them in order, and inverse
 * builds a new group of their inverses in reverse order. Later edits are merged into the last
 * member or appended after it.
 */
package com.vallaren.editor.action;

import com.vallaren.rangemap.IntPair;

import java.util.Vector;

class CompoundEdit extends HistoryEntry {
    Vector edits;
    private EditHistory history;

    public void apply(TextDocument doc) {
        for (int i = 0; i < edits.size(); i++) {
            ((HistoryEntry) edits.elementAt(i)).apply(doc);
        }
    }

    /**
     * Always returns true. Once EditHistory holds a CompoundEdit as its last entry, every later
     * edit is absorbed into it until blockMerge starts a new step.
     */
    public boolean tryMerge(HistoryEntry entry) {
        if (edits.size() != 0) {
            HistoryEntry last = (HistoryEntry) edits.lastElement();
            if (!last.tryMerge(entry)) {
                edits.addElement(entry);
            }
        } else {
            edits.addElement(entry);
        }
        return true;
    }

    public HistoryEntry inverse() {
        CompoundEdit inverted = new CompoundEdit(history, null);
        // The loop walks backwards so the latest change is reverted first, leaving earlier entries
        // to act on the text as it was when they were recorded.
        for (int i = edits.size() - 1; i >= 0; i--) {
            inverted.edits.addElement(((HistoryEntry) edits.elementAt(i)).inverse());
        }
        return inverted;
    }

    public CompoundEdit(EditHistory history, IntPair span, HistoryEntry entry1, HistoryEntry entry2) {
        super(history, span);
        this.history = history;
        this.edits = new Vector();
        this.edits.addElement(entry1);
        this.edits.addElement(entry2);
    }

    public CompoundEdit(EditHistory history, IntPair span) {
        super(history, span);
        this.history = history;
        this.edits = new Vector();
    }
}
