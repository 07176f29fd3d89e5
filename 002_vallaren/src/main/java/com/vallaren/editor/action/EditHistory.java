/*
 * Keeps a bounded, linear undo/redo list of entries for one TextDocument. Each record method does
 * the same steps. It drops any redo tail, captures the affected text or line numbers plus the
 * caller's cursor, and hands the entry to addEdit, which appends it or folds it into the last
 * entry. undo applies the inverse of the entry below index and lowers index. redo reapplies the
 * entry at index and raises it. savePoint remembers the index at the last save, and updateFlags
 * reports undo and redo availability to the target.
 */
package com.vallaren.editor.action;

import com.vallaren.cache.StreamUtils;
import com.vallaren.rangemap.IntPair;
import com.vallaren.rangemap.LineSegment;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.util.Vector;

public class EditHistory {
    /**
     * Count of applied entries; entries from index to the end form the redo tail.
     */
    private int index;
    private int maxSize;
    private Vector edits;
    /**
     * Index at the last save; -1 once that state has been discarded, so isDirty stays true.
     */
    private int savePoint;
    /**
     * Used to ensure some edits are not merged together. Is
     * automatically set to false after being used once.
     */
    private boolean noMerge;
    private boolean canUndo;
    private boolean canRedo;
    private IntPair lastSelection;
    private TextDocument target;

    public void recordCharInsert(int column, int row, char c, TextDocument doc, Object source) {
        // Entries pass this history to the document when they are applied, and calls with that
        // source are skipped, so undo and redo are not recorded again.
        if (source != this) {
            truncateRedo();
            LineSegment region = new LineSegment(column, row, column, row);
            IntPair selection = selectionOf(source);
            addEdit(new TextInsertEdit(this, selection, region, c));
        }
    }

    public void recordTextInsert(int x1, int y1, int x2, int y2, TextDocument doc, Object source) {
        if (source != this) {
            truncateRedo();
            LineSegment region = new LineSegment(x1, y1, x2, y2);
            IntPair selection = selectionOf(source);
            // The region is read back from the document, so the inserted text must already be
            // present.
            Reader reader = doc.openReader(region);
            StringWriter writer = new StringWriter();
            try {
                StreamUtils.copyChars(reader, writer);
            } catch (IOException e) {
                throw new InternalError();
            }
            addEdit(new TextInsertEdit(this, selection, region, writer.toString()));
        }
    }

    public void recordLineInsert(int endLine, int startLine, TextDocument doc, Object source) {
        if (source != this) {
            truncateRedo();
            IntPair selection = selectionOf(source);
            addEdit(new LineInsertEdit(this, selection, startLine, endLine));
        }
    }

    public void recordLineDelete(int endLine, int startLine, TextDocument doc, Object source) {
        if (source != this) {
            truncateRedo();
            IntPair selection = selectionOf(source);
            addEdit(new LineDeleteEdit(this, selection, startLine, endLine));
        }
    }

    public void recordTextDelete(int x1, int y1, int x2, int y2, TextDocument doc, Object source) {
        if (source != this) {
            truncateRedo();
            LineSegment region = new LineSegment(x1, y1, x2, y2);
            IntPair selection = selectionOf(source);
            // The removed text is copied out so undo can reinsert it; the region must still be in
            // the document when this runs.
            Reader reader = doc.openReader(region);
            StringWriter writer = new StringWriter();
            try {
                StreamUtils.copyChars(reader, writer);
            } catch (IOException e) {
                throw new InternalError();
            }
            addEdit(new TextDeleteEdit(this, selection, region, writer.toString()));
        }
    }

    public void recordCharDelete(int column, int row, char c, TextDocument doc, Object source) {
        if (source != this) {
            truncateRedo();
            LineSegment region = new LineSegment(column, row, column, row);
            IntPair selection = selectionOf(source);
            addEdit(new TextDeleteEdit(this, selection, region, c));
        }
    }

    public void recordReplace(int line, int column, char[] replacedText, char[] insertedText, TextDocument doc, Object source) {
        if (source != this) {
            truncateRedo();
            IntPair selection = selectionOf(source);
            addEdit(new ReplaceEdit(this, selection, line, column, replacedText, insertedText));
        }
    }

    /**
     * The first entry, or the first after blockMerge, starts a new step. If the list is full, the
     * oldest entries are dropped first. For example, maxSize 3 with 3 entries discards 1, then
     * appends. Otherwise the edit joins the last step: merged if that entry accepts it, else
     * wrapped with it in a CompoundEdit, so several records undo together.
     */
    private void addEdit(HistoryEntry edit) {
        if (noMerge || edits.size() == 0) {
            noMerge = false;
            if (edits.size() >= maxSize) {
                discardOldest(edits.size() - maxSize + 1);
            }
            edits.addElement(edit);
            index = edits.size();
            updateFlags();
        } else {
            HistoryEntry last = peekLast();
            if (!last.tryMerge(edit)) {
                edits.setElementAt(new CompoundEdit(this, last.getSpan(), last, edit), edits.size() - 1);
            }
        }
    }

    public boolean isDirty() {
        return index != savePoint;
    }

    public boolean canRedo() {
        return canRedo;
    }

    public boolean canUndo() {
        return canUndo;
    }

    private void updateFlags() {
        boolean undoable = index > 0;
        // Listeners are notified only when a flag actually changes.
        // TextDocument's redo is this history's undo and its undo this redo, so the flags cross.
        if (canUndo != undoable) {
            canUndo = undoable;
            target.fireRedoStateChanged(undoable);
        }
        boolean redoable = index != edits.size();
        if (canRedo != redoable) {
            canRedo = redoable;
            target.fireUndoStateChanged(redoable);
        }
    }

    /**
     * A new edit after undos discards the undone entries, keeping the history linear.
     */
    private void truncateRedo() {
        if (index != edits.size()) {
            edits.setSize(index);
        }
    }

    /**
     * Shifts entries left by i and shortens the list, then moves savePoint back by i. Example: 5
     * entries, i 2, savePoint 1 leaves 3 entries and savePoint -1. index is left to the callers.
     */
    private void discardOldest(int i) {
        for (int i1 = 0; i1 < edits.size() - i; i1++) {
            edits.setElementAt(edits.elementAt(i1 + i), i1);
        }
        edits.setSize(edits.size() - i);
        savePoint -= i;
        if (savePoint < 0) {
            savePoint = -1;
        }
    }

    private IntPair selectionOf(Object o) {
        if (o instanceof EditorPane) {
            return ((EditorPane) o).getCursorPosition();
        } else {
            return null;
        }
    }

    private HistoryEntry peekLast() {
        return (HistoryEntry) edits.elementAt(edits.size() - 1);
    }

    /**
     * setMaxSize runs last because it calls updateFlags, which needs target and edits in place.
     */
    public EditHistory(TextDocument target, int maxSize) {
        this.target = target;
        edits = new Vector();
        index = 0;
        savePoint = 0;
        setMaxSize(maxSize);
    }

    /**
     * After reapplying, returns the span recorded with the following entry, or lastSelection when
     * the last entry was reapplied.
     */
    public IntPair redo(TextDocument doc) {
        if (canRedo) {
            ((HistoryEntry) edits.elementAt(index++)).apply(doc);
            updateFlags();
            // Return the selection, if any, that is part of the edit.
            if (index < edits.size()) {
                return ((HistoryEntry) edits.elementAt(index)).getSpan();
            } else {
                return lastSelection;
            }
        } else {
            return null;
        }
    }

    public void forgetSavePoint() {
        savePoint = -1;
    }

    /**
     * Drops oldest entries but never more than index of them, then cuts the redo tail if still too
     * long. Example: 10 entries, index 3, maxSize 5 discards 3 (index 0), then trims 7 to 5.
     */
    public void setMaxSize(int maxSize) {
        int i = maxSize;
        if (this.maxSize != i) {
            this.maxSize = maxSize;
            // Discard excess entries.
            if (edits.size() > maxSize) {
                int count = edits.size() - maxSize;
                if (count > index) {
                    count = index;
                }
                discardOldest(count);
                index -= count;
                if (edits.size() > maxSize) {
                    edits.setSize(maxSize);
                }
            }
        }
        updateFlags();
    }

    public void markSavePoint() {
        savePoint = index;
    }

    public void blockMerge() {
        noMerge = true;
    }

    /**
     * The cursor is captured only when undoing from the end, for redo to return later. blockMerge
     * makes the next recorded edit start a fresh step instead of folding into the entry now on
     * top.
     */
    public IntPair undo(TextDocument doc, Object source) {
        if (canUndo) {
            if (index == edits.size()) {
                lastSelection = selectionOf(source);
            }
            blockMerge();
            HistoryEntry entry = (HistoryEntry) edits.elementAt(--index);
            entry.inverse().apply(doc);
            updateFlags();
            return entry.getSpan();
        } else {
            return null;
        }
    }
}
