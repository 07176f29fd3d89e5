/*
 * Clears span ranges in the owner's document model between a cursor that moves forward and each
 * reported position, and records match sets for calls and pairs. It keeps two cursors. (lastRow,
 * lastStart) bounds the removals, and (prevRow, lastEnd) is passed to shiftBlock on every span.
 * Call and pair records remove up to the last end position and set the cursor just past it without
 * comparing it to the current cursor. resetCursor sets both cursors to the same point.
 */
package com.vallaren.document;

import com.vallaren.lexer2.SourcePosition;
import com.vallaren.document.messages.RangeVisitor;
import com.vallaren.model.symbol.ClassSymbol;

class RangeRecorder implements RangeVisitor {

    /**
     * Removal follows the same forward-only rule as the locking recorder. shiftBlock runs for
     * every position, including one behind the cursor. Example: after resetCursor at (2,0), span
     * (2,5) removes 2:0 to 2:5, shifts from (2,0) to (2,5), and both cursors become (2,6).
     */
    public void recordSpan(SourcePosition p) {
        if (p.getX() == lastRow && p.getY() >= lastStart) {
            ResourceFetcher.sinkOf(owner)
                    .removeSpanRange(lastRow, lastStart, p.getX(), p.getY());
            lastStart = p.getY() + 1;
        } else if (p.getX() > lastRow) {
            ResourceFetcher.sinkOf(owner)
                    .removeSpanRange(lastRow, lastStart, p.getX(), p.getY());
            lastRow = p.getX();
            lastStart = p.getY() + 1;
        }
        ResourceFetcher.sinkOf(owner).shiftBlock(prevRow, lastEnd, p.getX(), p.getY());
        prevRow = p.getX();
        lastEnd = p.getY() + 1;
    }

    /**
     * ends must be non-empty because its last element sets the end. An empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    public void recordCall(SourcePosition p,
                           SourcePosition[] starts,
                           SourcePosition[] ends,
                           ClassSymbol symbol,
                           String s) {
        ResourceFetcher.sinkOf(owner).removeSpanRange(lastRow,
                lastStart,
                ends[ends.length - 1].getX(),
                ends[ends.length - 1].getY());
        ResourceFetcher.sinkOf(owner).addMatchSets(symbol, s, p, starts, ends);
        // Set without comparison, so the cursor can also move backwards here.
        lastRow = ends[ends.length - 1].getX();
        lastStart = ends[ends.length - 1].getY() + 1;
    }

    public void recordPair(SourcePosition p,
                           SourcePosition[] starts,
                           SourcePosition[] ends,
                           ClassSymbol symbol,
                           ClassSymbol symbol1) {
        // Same as recordCall, but match sets are added for a class pair without a name.
        ResourceFetcher.sinkOf(owner).removeSpanRange(lastRow,
                lastStart,
                ends[ends.length - 1].getX(),
                ends[ends.length - 1].getY());
        ResourceFetcher.sinkOf(owner).addPairMatchSets(symbol, symbol1, p, starts, ends);
        lastRow = ends[ends.length - 1].getX();
        lastStart = ends[ends.length - 1].getY() + 1;
    }

    public void recordPairNamed(SourcePosition p,
                                SourcePosition[] starts,
                                SourcePosition[] ends,
                                ClassSymbol symbol,
                                ClassSymbol symbol1,
                                String s) {
        // Pair with a name; addNamedPairMatchSets receives both classes and the string.
        ResourceFetcher.sinkOf(owner).removeSpanRange(lastRow,
                lastStart,
                ends[ends.length - 1].getX(),
                ends[ends.length - 1].getY());
        ResourceFetcher.sinkOf(owner).addNamedPairMatchSets(symbol, symbol1, s, p, starts, ends);
        lastRow = ends[ends.length - 1].getX();
        lastStart = ends[ends.length - 1].getY() + 1;
    }

    /**
     * Member calls use the strict named variant of the pair match sets.
     */
    public void recordMemberCall(SourcePosition p,
                                 SourcePosition[] starts,
                                 SourcePosition[] ends,
                                 ClassSymbol symbol,
                                 ClassSymbol symbol1,
                                 String s) {
        ResourceFetcher.sinkOf(owner).removeSpanRange(lastRow,
                lastStart,
                ends[ends.length - 1].getX(),
                ends[ends.length - 1].getY());
        ResourceFetcher.sinkOf(owner).addStrictNamedPairMatchSets(symbol, symbol1, s, p, starts, ends);
        lastRow = ends[ends.length - 1].getX();
        lastStart = ends[ends.length - 1].getY() + 1;
    }

    RangeRecorder(ResourceFetcher owner) {
        this.owner = owner;
    }

    public void resetCursor(SourcePosition p) {
        lastRow = p.getX();
        lastStart = p.getY();
        prevRow = p.getX();
        lastEnd = p.getY();
    }

    private int lastStart;
    /**
     * Column after the last span passed to shiftBlock; it moves with every span, unlike lastStart.
     */
    private int lastEnd;
    private int lastRow;
    /**
     * Row of the last span passed to shiftBlock.
     */
    private int prevRow;
    private final ResourceFetcher owner;

}
