package com.vallaren.document;

import com.vallaren.lexer2.SourcePosition;
import com.vallaren.document.messages.LockingRangeVisitor;
import com.vallaren.model.symbol.ArrayType;
import com.vallaren.model.symbol.ClassSymbol;

/**
 * Same cursor rules as RangeRecorder, but each lookup is paired with closing a range under the
 * sink's monitor.
 */
class LockingRangeRecorder implements LockingRangeVisitor {

    /**
     * Positions behind the cursor are ignored entirely. Unlike RangeRecorder.recordSpan, nothing
     * is tracked for them.
     */
    public void recordSpan(SourcePosition p) {
        if (p.getRow() == lastRow && p.getColumn() >= lastStart) {
            ResourceFetcher.sinkOf(owner).closeRange(lastRow,
                    lastStart,
                    p.getRow(),
                    p.getColumn());
            ResourceFetcher.sinkOf(owner)
                    .trackRange(lastRow, lastStart, p.getRow(), p.getColumn());
            lastStart = p.getColumn() + 1;
        } else if (p.getRow() > lastRow) {
            ResourceFetcher.sinkOf(owner)
                    .closeRange(lastRow, lastStart, p.getRow(), p.getColumn());
            ResourceFetcher.sinkOf(owner)
                    .trackRange(lastRow, lastStart, p.getRow(), p.getColumn());
            lastRow = p.getRow();
            lastStart = p.getColumn() + 1;
        }
    }

    public void recordArrayRef(SourcePosition p, ClassSymbol symbol, ArrayType symbol1) {
        if (p.getRow() == lastRow && p.getColumn() >= lastStart) {
            LazyEntryList list = null;
            // closeRange and the lookup share one lock on the sink, so other code synchronizing on
            // the sink cannot run between them.
            synchronized (ResourceFetcher.sinkOf(owner)) {
                ResourceFetcher.sinkOf(owner).closeRange(lastRow,
                        lastStart,
                        p.getRow(),
                        p.getColumn());
                list = ResourceFetcher.sinkOf(owner)
                        .lookupArrayEntry(symbol1, symbol, p.getRow(), p.getColumn());
            }
            // The lookup may find no list. ensureInitialized runs after the sink lock is released,
            // so the sink is not held while the table is built.
            if (list != null) {
                list.ensureInitialized();
            }
            ResourceFetcher.sinkOf(owner)
                    .trackRange(lastRow, lastStart, p.getRow(), p.getColumn());
            lastStart = p.getColumn() + 1;
        } else if (p.getRow() > lastRow) {
            LazyEntryList list = null;
            synchronized (ResourceFetcher.sinkOf(owner)) {
                ResourceFetcher.sinkOf(owner)
                        .closeRange(lastRow, lastStart, p.getRow(), p.getColumn());
                list = ResourceFetcher.sinkOf(owner)
                        .lookupArrayEntry(symbol1, symbol, p.getRow(), p.getColumn());
            }
            if (list != null) {
                list.ensureInitialized();
            }
            ResourceFetcher.sinkOf(owner)
                    .trackRange(lastRow, lastStart, p.getRow(), p.getColumn());
            lastRow = p.getRow();
            lastStart = p.getColumn() + 1;
        }
    }

    /**
     * Same steps as recordArrayRef, using lookupEntry.
     */
    public void recordRef(SourcePosition p,
                          ClassSymbol symbol,
                          ClassSymbol symbol1) {
        if (p.getRow() == lastRow && p.getColumn() >= lastStart) {
            LazyEntryList list = null;
            synchronized (ResourceFetcher.sinkOf(owner)) {
                ResourceFetcher.sinkOf(owner).closeRange(lastRow,
                        lastStart,
                        p.getRow(),
                        p.getColumn());
                list = ResourceFetcher.sinkOf(owner)
                        .lookupEntry(symbol1, symbol, p.getRow(), p.getColumn());
            }
            if (list != null) {
                list.ensureInitialized();
            }
            ResourceFetcher.sinkOf(owner)
                    .trackRange(lastRow, lastStart, p.getRow(), p.getColumn());
            lastStart = p.getColumn() + 1;
        } else if (p.getRow() > lastRow) {
            LazyEntryList list = null;
            synchronized (ResourceFetcher.sinkOf(owner)) {
                ResourceFetcher.sinkOf(owner)
                        .closeRange(lastRow, lastStart, p.getRow(), p.getColumn());
                list = ResourceFetcher.sinkOf(owner)
                        .lookupEntry(symbol1, symbol, p.getRow(), p.getColumn());
            }
            if (list != null) {
                list.ensureInitialized();
            }
            ResourceFetcher.sinkOf(owner)
                    .trackRange(lastRow, lastStart, p.getRow(), p.getColumn());
            lastRow = p.getRow();
            lastStart = p.getColumn() + 1;
        }
    }

    /**
     * Same steps as recordArrayRef, using lookupMemberEntry.
     */
    public void recordMemberRef(SourcePosition p,
                                ClassSymbol symbol,
                                ClassSymbol symbol1) {
        if (p.getRow() == lastRow && p.getColumn() >= lastStart) {
            LazyEntryList list = null;
            synchronized (ResourceFetcher.sinkOf(owner)) {
                ResourceFetcher.sinkOf(owner).closeRange(lastRow,
                        lastStart,
                        p.getRow(),
                        p.getColumn());
                list = ResourceFetcher.sinkOf(owner).lookupMemberEntry(symbol1,
                        symbol,
                        p.getRow(),
                        p.getColumn());
            }
            if (list != null) {
                list.ensureInitialized();
            }
            ResourceFetcher.sinkOf(owner)
                    .trackRange(lastRow, lastStart, p.getRow(), p.getColumn());
            lastStart = p.getColumn() + 1;
        } else if (p.getRow() > lastRow) {
            LazyEntryList list = null;
            synchronized (ResourceFetcher.sinkOf(owner)) {
                ResourceFetcher.sinkOf(owner)
                        .closeRange(lastRow, lastStart, p.getRow(), p.getColumn());
                list = ResourceFetcher.sinkOf(owner).lookupMemberEntry(symbol1,
                        symbol,
                        p.getRow(),
                        p.getColumn());
            }
            if (list != null) {
                list.ensureInitialized();
            }
            ResourceFetcher.sinkOf(owner)
                    .trackRange(lastRow, lastStart, p.getRow(), p.getColumn());
            lastRow = p.getRow();
            lastStart = p.getColumn() + 1;
        }
    }

    LockingRangeRecorder(ResourceFetcher owner) {
        this.owner = owner;
    }

    /**
     * The cursor starts at p, so a position at p's own column is accepted.
     */
    public void resetCursor(SourcePosition p) {
        lastRow = p.getRow();
        lastStart = p.getColumn();
    }

    private int lastStart;
    private int lastRow;
    private final ResourceFetcher owner;

}
