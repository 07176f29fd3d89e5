/*
 * Handles positions that arrive in order, each of which closes a range in the owner's document
 * model that runs from a cursor to that position. For each range it removes the old content,
 * optionally adds a completion entry list, and reports the span as added. The cursor (lastRow,
 * lastStart) only moves forward: a position on the same row at or after lastStart, or on a later
 * row, is taken, and any earlier position is ignored. In the reference methods the removal and
 * insertion run while holding the model's monitor; the list fill and notification run outside it.
 * resetCursor sets the starting point.
 */
package com.vallaren.document;

import com.vallaren.lexer2.SourcePosition;
import com.vallaren.document.messages.LockingRangeVisitor;
import com.vallaren.model.symbol.ArrayType;
import com.vallaren.model.symbol.ClassSymbol;

/**
 * getX is used as the row and getY as the column throughout.
 */
class LockingRangeRecorder implements LockingRangeVisitor {

    /**
     * Example: with the cursor at (4,10), position (4,15) removes 4:10 to 4:15, reports it, and
     * moves the cursor to (4,16). Position (4,8) is then ignored.
     */
    public void recordSpan(SourcePosition p) {
        if (p.getX() == lastRow && p.getY() >= lastStart) {
            ResourceFetcher.sinkOf(owner).removeRange(lastRow,
                    lastStart,
                    p.getX(),
                    p.getY());
            ResourceFetcher.sinkOf(owner)
                    .notifySpanAdded(lastRow, lastStart, p.getX(), p.getY());
            lastStart = p.getY() + 1;
        } else if (p.getX() > lastRow) {
            ResourceFetcher.sinkOf(owner)
                    .removeRange(lastRow, lastStart, p.getX(), p.getY());
            ResourceFetcher.sinkOf(owner)
                    .notifySpanAdded(lastRow, lastStart, p.getX(), p.getY());
            lastRow = p.getX();
            lastStart = p.getY() + 1;
        }
    }

    /**
     * addEntry receives the array type first and the class second, and may return null, in which
     * case no list is filled.
     */
    public void recordArrayRef(SourcePosition p, ClassSymbol symbol, ArrayType symbol1) {
        if (p.getX() == lastRow && p.getY() >= lastStart) {
            LazyEntryList list = null;
            // Holding the model's monitor makes the removal and insertion one step for any other
            // code that synchronizes on the same model.
            synchronized (ResourceFetcher.sinkOf(owner)) {
                ResourceFetcher.sinkOf(owner).removeRange(lastRow,
                        lastStart,
                        p.getX(),
                        p.getY());
                list = ResourceFetcher.sinkOf(owner)
                        .addEntry(symbol1, symbol, p.getX(), p.getY());
            }
            // The list is filled outside the model lock, holding only the list's own monitor.
            if (list != null) {
                list.ensureInitialized();
            }
            ResourceFetcher.sinkOf(owner)
                    .notifySpanAdded(lastRow, lastStart, p.getX(), p.getY());
            // The next accepted position on this row must lie past the column just consumed.
            lastStart = p.getY() + 1;
        } else if (p.getX() > lastRow) {
            LazyEntryList list = null;
            synchronized (ResourceFetcher.sinkOf(owner)) {
                ResourceFetcher.sinkOf(owner)
                        .removeRange(lastRow, lastStart, p.getX(), p.getY());
                list = ResourceFetcher.sinkOf(owner)
                        .addEntry(symbol1, symbol, p.getX(), p.getY());
            }
            if (list != null) {
                list.ensureInitialized();
            }
            ResourceFetcher.sinkOf(owner)
                    .notifySpanAdded(lastRow, lastStart, p.getX(), p.getY());
            lastRow = p.getX();
            lastStart = p.getY() + 1;
        }
    }

    /**
     * Same flow as recordArrayRef, but the entry comes from addPlainPairEntry with the second
     * class first.
     */
    public void recordRef(SourcePosition p,
                          ClassSymbol symbol,
                          ClassSymbol symbol1) {
        if (p.getX() == lastRow && p.getY() >= lastStart) {
            LazyEntryList list = null;
            synchronized (ResourceFetcher.sinkOf(owner)) {
                ResourceFetcher.sinkOf(owner).removeRange(lastRow,
                        lastStart,
                        p.getX(),
                        p.getY());
                // Argument order is swapped: symbol1 is passed before symbol.
                list = ResourceFetcher.sinkOf(owner)
                        .addPlainPairEntry(symbol1, symbol, p.getX(), p.getY());
            }
            if (list != null) {
                list.ensureInitialized();
            }
            ResourceFetcher.sinkOf(owner)
                    .notifySpanAdded(lastRow, lastStart, p.getX(), p.getY());
            lastStart = p.getY() + 1;
        } else if (p.getX() > lastRow) {
            LazyEntryList list = null;
            synchronized (ResourceFetcher.sinkOf(owner)) {
                ResourceFetcher.sinkOf(owner)
                        .removeRange(lastRow, lastStart, p.getX(), p.getY());
                list = ResourceFetcher.sinkOf(owner)
                        .addPlainPairEntry(symbol1, symbol, p.getX(), p.getY());
            }
            if (list != null) {
                list.ensureInitialized();
            }
            ResourceFetcher.sinkOf(owner)
                    .notifySpanAdded(lastRow, lastStart, p.getX(), p.getY());
            lastRow = p.getX();
            lastStart = p.getY() + 1;
        }
    }

    /**
     * Same flow again, with addPairEntry making the list for a member reference.
     */
    public void recordMemberRef(SourcePosition p,
                                ClassSymbol symbol,
                                ClassSymbol symbol1) {
        if (p.getX() == lastRow && p.getY() >= lastStart) {
            LazyEntryList list = null;
            synchronized (ResourceFetcher.sinkOf(owner)) {
                ResourceFetcher.sinkOf(owner).removeRange(lastRow,
                        lastStart,
                        p.getX(),
                        p.getY());
                list = ResourceFetcher.sinkOf(owner).addPairEntry(symbol1,
                        symbol,
                        p.getX(),
                        p.getY());
            }
            if (list != null) {
                list.ensureInitialized();
            }
            ResourceFetcher.sinkOf(owner)
                    .notifySpanAdded(lastRow, lastStart, p.getX(), p.getY());
            lastStart = p.getY() + 1;
        } else if (p.getX() > lastRow) {
            LazyEntryList list = null;
            synchronized (ResourceFetcher.sinkOf(owner)) {
                ResourceFetcher.sinkOf(owner)
                        .removeRange(lastRow, lastStart, p.getX(), p.getY());
                list = ResourceFetcher.sinkOf(owner).addPairEntry(symbol1,
                        symbol,
                        p.getX(),
                        p.getY());
            }
            if (list != null) {
                list.ensureInitialized();
            }
            ResourceFetcher.sinkOf(owner)
                    .notifySpanAdded(lastRow, lastStart, p.getX(), p.getY());
            lastRow = p.getX();
            lastStart = p.getY() + 1;
        }
    }

    LockingRangeRecorder(ResourceFetcher owner) {
        this.owner = owner;
    }

    /**
     * The cursor is set at p itself, not one past it, so a first position equal to p is still
     * accepted.
     */
    public void resetCursor(SourcePosition p) {
        lastRow = p.getX();
        lastStart = p.getY();
    }

    /**
     * First column on lastRow that has not been consumed yet.
     */
    private int lastStart;
    private int lastRow;
    private final ResourceFetcher owner;

}
