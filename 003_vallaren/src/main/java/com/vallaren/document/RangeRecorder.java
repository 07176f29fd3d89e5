package com.vallaren.document;

import com.vallaren.lexer2.SourcePosition;
import com.vallaren.document.messages.RangeVisitor;
import com.vallaren.model.symbol.ClassSymbol;

/**
 * Turns message callbacks into sink ranges using two cursors. lastRow and lastStart mark where the
 * last flushed range ended, and prevRow and lastEnd mark the end of the last marked span.
 */
class RangeRecorder implements RangeVisitor {

    /**
     * A position before the flush cursor on the same row, or on an earlier row, flushes nothing.
     * The cursor moves one past the column, so column 7 makes the next start 8.
     */
    public void recordSpan(SourcePosition p) {
        if (p.getRow() == lastRow && p.getColumn() >= lastStart) {
            ResourceFetcher.sinkOf(owner)
                    .flushRange(lastRow, lastStart, p.getRow(), p.getColumn());
            lastStart = p.getColumn() + 1;
        } else if (p.getRow() > lastRow) {
            ResourceFetcher.sinkOf(owner)
                    .flushRange(lastRow, lastStart, p.getRow(), p.getColumn());
            lastRow = p.getRow();
            lastStart = p.getColumn() + 1;
        }
        // Runs for every position, including those that flushed nothing.
        ResourceFetcher.sinkOf(owner).markRange(prevRow, lastEnd, p.getRow(), p.getColumn());
        prevRow = p.getRow();
        lastEnd = p.getColumn() + 1;
    }

    /**
     * ends must be non-empty. The flush runs up to its last element, and the cursor then moves one
     * past that position.
     */
    public void recordCall(SourcePosition p,
                           SourcePosition[] starts,
                           SourcePosition[] ends,
                           ClassSymbol symbol,
                           String s) {
        ResourceFetcher.sinkOf(owner).flushRange(lastRow,
                lastStart,
                ends[ends.length - 1].getRow(),
                ends[ends.length - 1].getColumn());
        ResourceFetcher.sinkOf(owner).recordCall(symbol, s, p, starts, ends);
        lastRow = ends[ends.length - 1].getRow();
        lastStart = ends[ends.length - 1].getColumn() + 1;
    }

    public void recordPair(SourcePosition p,
                           SourcePosition[] starts,
                           SourcePosition[] ends,
                           ClassSymbol symbol,
                           ClassSymbol symbol1) {
        ResourceFetcher.sinkOf(owner).flushRange(lastRow,
                lastStart,
                ends[ends.length - 1].getRow(),
                ends[ends.length - 1].getColumn());
        ResourceFetcher.sinkOf(owner).recordPair(symbol, symbol1, p, starts, ends);
        lastRow = ends[ends.length - 1].getRow();
        lastStart = ends[ends.length - 1].getColumn() + 1;
    }

    public void recordPairNamed(SourcePosition p,
                                SourcePosition[] starts,
                                SourcePosition[] ends,
                                ClassSymbol symbol,
                                ClassSymbol symbol1,
                                String s) {
        ResourceFetcher.sinkOf(owner).flushRange(lastRow,
                lastStart,
                ends[ends.length - 1].getRow(),
                ends[ends.length - 1].getColumn());
        ResourceFetcher.sinkOf(owner).recordPairNamed(symbol, symbol1, s, p, starts, ends);
        lastRow = ends[ends.length - 1].getRow();
        lastStart = ends[ends.length - 1].getColumn() + 1;
    }

    public void recordMemberCall(SourcePosition p,
                                 SourcePosition[] starts,
                                 SourcePosition[] ends,
                                 ClassSymbol symbol,
                                 ClassSymbol symbol1,
                                 String s) {
        ResourceFetcher.sinkOf(owner).flushRange(lastRow,
                lastStart,
                ends[ends.length - 1].getRow(),
                ends[ends.length - 1].getColumn());
        ResourceFetcher.sinkOf(owner).recordMemberCall(symbol, symbol1, s, p, starts, ends);
        lastRow = ends[ends.length - 1].getRow();
        lastStart = ends[ends.length - 1].getColumn() + 1;
    }

    RangeRecorder(ResourceFetcher owner) {
        this.owner = owner;
    }

    /**
     * Both cursors start at p itself rather than one past it, so the first range includes p's
     * column.
     */
    public void resetCursor(SourcePosition p) {
        lastRow = p.getRow();
        lastStart = p.getColumn();
        prevRow = p.getRow();
        lastEnd = p.getColumn();
    }

    private int lastStart;
    private int lastEnd;
    private int lastRow;
    private int prevRow;
    private final ResourceFetcher owner;

}
