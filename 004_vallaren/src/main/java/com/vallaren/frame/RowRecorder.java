/*
 * Keeps two cursors over source positions and reports the stretches between them to the log. The
 * mark cursor, line and start, is advanced by every event and feeds recordMarks. The row cursor,
 * rowLine and rowStart, is used only by onRow and feeds refreshRange. onStart seeds both at the
 * same location. Segment events always mark from the mark cursor to their last sub location, add
 * the segments, and move the mark cursor one column past that location, without the ordering check
 * that onRow applies.
 */
package com.vallaren.frame;

import com.vallaren.constants.ClassNode;
import com.vallaren.o3.event.SourceLocation;
import com.vallaren.o3.report.RowListener;

class RowRecorder implements RowListener {

    public void onSegment(SourceLocation range, SourceLocation[] types, SourceLocation[] subs, ClassNode array, String name) {
        // subs must hold at least one location, or indexing throws; its last element ends the
        // marked stretch.
        ExecutionEngine.getLog(tracker).recordMarks(line, start, subs[subs.length - 1].getLine(), subs[subs.length - 1].getColumn());
        ExecutionEngine.getLog(tracker).addSegments(array, name, range, types, subs);
        line = subs[subs.length - 1].getLine();
        start = subs[subs.length - 1].getColumn() + 1;
    }

    public void onPairSegment(SourceLocation range, SourceLocation[] types, SourceLocation[] subs, ClassNode array, ClassNode model) {
        ExecutionEngine.getLog(tracker).recordMarks(line, start, subs[subs.length - 1].getLine(), subs[subs.length - 1].getColumn());
        ExecutionEngine.getLog(tracker).addPairSegments(array, model, range, types, subs);
        line = subs[subs.length - 1].getLine();
        start = subs[subs.length - 1].getColumn() + 1;
    }

    public void onNamedPairSegment(SourceLocation range, SourceLocation[] types, SourceLocation[] subs, ClassNode array, ClassNode model, String name) {
        ExecutionEngine.getLog(tracker).recordMarks(line, start, subs[subs.length - 1].getLine(), subs[subs.length - 1].getColumn());
        ExecutionEngine.getLog(tracker).addNamedSegments(array, model, name, range, types, subs);
        line = subs[subs.length - 1].getLine();
        start = subs[subs.length - 1].getColumn() + 1;
    }

    public void onFlaggedNamedPairSegment(SourceLocation range, SourceLocation[] types, SourceLocation[] subs, ClassNode array, ClassNode model, String name) {
        ExecutionEngine.getLog(tracker).recordMarks(line, start, subs[subs.length - 1].getLine(), subs[subs.length - 1].getColumn());
        ExecutionEngine.getLog(tracker).addFlaggedNamedSegments(array, model, name, range, types, subs);
        line = subs[subs.length - 1].getLine();
        start = subs[subs.length - 1].getColumn() + 1;
    }

    /**
     * Marks are recorded only for a location at or after the mark cursor. The row refresh always
     * runs from the row cursor, which then moves to the location even when it is earlier. Example:
     * after onStart at 2:0, onRow 2:5 marks and refreshes 2:0 to 2:5 and leaves both cursors at
     * 2:6. A segment ending at 3:4 then moves only the mark cursor, to 3:5. A later onRow at 3:9
     * marks 3:5 to 3:9 and refreshes 2:6 to 3:9.
     */
    public void onRow(SourceLocation loc) {
        if ((loc.getLine() == line) && loc.getColumn() >= start) {
            ExecutionEngine.getLog(tracker).recordMarks(line, start, loc.getLine(), loc.getColumn());
            start = loc.getColumn() + 1;
        } else if (loc.getLine() > line) {
            ExecutionEngine.getLog(tracker).recordMarks(line, start, loc.getLine(), loc.getColumn());
            line = loc.getLine();
            start = loc.getColumn() + 1;
        }
        ExecutionEngine.getLog(tracker).refreshRange(rowLine, rowStart, loc.getLine(), loc.getColumn());
        rowLine = loc.getLine();
        rowStart = loc.getColumn() + 1;
    }

    /**
     * Both cursors start at the column itself, not one past it, so the first stretch includes that
     * column.
     */
    public void onStart(SourceLocation start) {
        line = start.getLine();
        this.start = start.getColumn();
        rowLine = start.getLine();
        rowStart = start.getColumn();
    }

    RowRecorder(ExecutionEngine tracker) {
        this.tracker = tracker;
    }
    private final ExecutionEngine tracker;
    private int line;
    private int rowStart;
    private int rowLine;
    private int start;
}
