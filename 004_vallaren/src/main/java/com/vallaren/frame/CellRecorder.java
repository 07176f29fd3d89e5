package com.vallaren.frame;

import com.vallaren.constants.ArrayType;
import com.vallaren.constants.ClassNode;
import com.vallaren.o3.event.SourceLocation;
import com.vallaren.o3.report.CellListener;

class CellRecorder implements CellListener {

    /**
     * An event is accepted only when it lies at or after the cursor on the same line, or on any
     * later line; earlier positions are dropped with nothing recorded. Example: cursor 4:2 and
     * event 4:7 record 4:2 to 4:7 and leave the cursor at 4:8. A following event at 6:0 records
     * 4:8 to 6:0 and moves the cursor to 6:1. An event at 4:3 after that does nothing.
     */
    public void onCell(SourceLocation loc) {
        if ((loc.getLine() == line) && loc.getColumn() >= start) {
            ExecutionEngine.getLog(tracker).recordSpan(line, start, loc.getLine(), loc.getColumn());
            ExecutionEngine.getLog(tracker).notifyRangeUpdate(line, start, loc.getLine(), loc.getColumn());
            // The column after the event becomes the next span's start, so consecutive spans on
            // one line do not share a column.
            start = loc.getColumn() + 1;
        } else if (loc.getLine() > line) {
            ExecutionEngine.getLog(tracker).recordSpan(line, start, loc.getLine(), loc.getColumn());
            ExecutionEngine.getLog(tracker).notifyRangeUpdate(line, start, loc.getLine(), loc.getColumn());
            // The line moves only in this branch; the same-line branch keeps it.
            line = loc.getLine();
            start = loc.getColumn() + 1;
        }
    }

    public void onCellArray(SourceLocation loc, ClassNode model, ArrayType array) {
        if ((loc.getLine() == line) && loc.getColumn() >= start) {
            EntryList tr = null;
            // Recording the span and creating the completion list happen under one lock on the
            // log, so other code that locks the same object sees both steps or neither.
            synchronized (ExecutionEngine.getLog(tracker)) {
                ExecutionEngine.getLog(tracker).recordSpan(line, start, loc.getLine(), loc.getColumn());
                tr = ExecutionEngine.getLog(tracker).createSpan(array, model, loc.getLine(), loc.getColumn());
            }
            // createSpan may return null, and then nothing is loaded. Loading runs after the lock
            // is released, so the log's monitor is not held while the members are listed.
            if (tr != null) {
                tr.load();
            }
            // The range update is sent only after the list has been loaded.
            ExecutionEngine.getLog(tracker).notifyRangeUpdate(line, start, loc.getLine(), loc.getColumn());
            start = loc.getColumn() + 1;
        } else if (loc.getLine() > line) {
            EntryList tr = null;
            synchronized (ExecutionEngine.getLog(tracker)) {
                ExecutionEngine.getLog(tracker).recordSpan(line, start, loc.getLine(), loc.getColumn());
                tr = ExecutionEngine.getLog(tracker).createSpan(array, model, loc.getLine(), loc.getColumn());
            }
            if (tr != null) {
                tr.load();
            }
            ExecutionEngine.getLog(tracker).notifyRangeUpdate(line, start, loc.getLine(), loc.getColumn());
            line = loc.getLine();
            start = loc.getColumn() + 1;
        }
    }

    public void onCellPair(SourceLocation loc, ClassNode map, ClassNode key) {
        if ((loc.getLine() == line) && loc.getColumn() >= start) {
            EntryList tr = null;
            synchronized (ExecutionEngine.getLog(tracker)) {
                ExecutionEngine.getLog(tracker).recordSpan(line, start, loc.getLine(), loc.getColumn());
                // createSpanPair receives the key first and the map second, the reverse of this
                // method's parameter order.
                tr = ExecutionEngine.getLog(tracker).createSpanPair(key, map, loc.getLine(), loc.getColumn());
            }
            if (tr != null) {
                tr.load();
            }
            ExecutionEngine.getLog(tracker).notifyRangeUpdate(line, start, loc.getLine(), loc.getColumn());
            start = loc.getColumn() + 1;
        } else if (loc.getLine() > line) {
            EntryList tr = null;
            synchronized (ExecutionEngine.getLog(tracker)) {
                ExecutionEngine.getLog(tracker).recordSpan(line, start, loc.getLine(), loc.getColumn());
                tr = ExecutionEngine.getLog(tracker).createSpanPair(key, map, loc.getLine(), loc.getColumn());
            }
            if (tr != null) {
                tr.load();
            }
            ExecutionEngine.getLog(tracker).notifyRangeUpdate(line, start, loc.getLine(), loc.getColumn());
            line = loc.getLine();
            start = loc.getColumn() + 1;
        }
    }

    public void onCellFlagged(SourceLocation loc, ClassNode model, ClassNode key) {
        if ((loc.getLine() == line) && loc.getColumn() >= start) {
            EntryList tr = null;
            synchronized (ExecutionEngine.getLog(tracker)) {
                ExecutionEngine.getLog(tracker).recordSpan(line, start, loc.getLine(), loc.getColumn());
                // createFlaggedSpan receives the key before the model, the reverse of this
                // method's parameter order.
                tr = ExecutionEngine.getLog(tracker).createFlaggedSpan(key, model, loc.getLine(), loc.getColumn());
            }
            if (tr != null) {
                tr.load();
            }
            ExecutionEngine.getLog(tracker).notifyRangeUpdate(line, start, loc.getLine(), loc.getColumn());
            start = loc.getColumn() + 1;
        } else if (loc.getLine() > line) {
            EntryList tr = null;
            synchronized (ExecutionEngine.getLog(tracker)) {
                ExecutionEngine.getLog(tracker).recordSpan(line, start, loc.getLine(), loc.getColumn());
                tr = ExecutionEngine.getLog(tracker).createFlaggedSpan(key, model, loc.getLine(), loc.getColumn());
            }
            if (tr != null) {
                tr.load();
            }
            ExecutionEngine.getLog(tracker).notifyRangeUpdate(line, start, loc.getLine(), loc.getColumn());
            line = loc.getLine();
            start = loc.getColumn() + 1;
        }
    }

    /**
     * Seeds the cursor at the given location. Unlike the other events, start is the column itself
     * rather than one past it, so the first span includes that column.
     */
    public void onCellStart(SourceLocation start) {
        this.line = start.getLine();
        this.start = start.getColumn();
    }

    CellRecorder(ExecutionEngine tracker) {
        this.tracker = tracker;
    }
    /**
     * Used only to look up the log through ExecutionEngine.getLog on each event.
     */
    private final ExecutionEngine tracker;
    private int line;
    private int start;
}
