package com.vallaren.document;

import com.vallaren.parser.ArgVisitor;
import com.vallaren.parser.SourcePosition;

/**
 * The visitor of a message pass over a source (as 002's grid.RangeWriter): the messages the
 * parser reports go to the document's model at their positions, and the messages of the part
 * the pass has gone past without reporting them again are cleared.
 */
public class ResultCollector extends ArgVisitor {
    private final ResourceFetcher fetcher;
    private int line;
    private int start;

    ResultCollector(ResourceFetcher fetcher) {
        this.fetcher = fetcher;
    }

    protected void visitBegin(SourcePosition position) {
        line = position.getRow();
        start = position.getColumn();
    }

    /** The pass has checked the source up to the position. */
    protected void visitEnd(SourcePosition end) {
        if (end.getRow() == line && end.getColumn() >= start) {
            clearUpTo(end);
            start = end.getColumn() + 1;
        } else if (end.getRow() > line) {
            clearUpTo(end);
            line = end.getRow();
            start = end.getColumn() + 1;
        }
    }

    protected void visitLabel(SourcePosition end, String text) {
        if ((end.getRow() == line && end.getColumn() >= start) || end.getRow() > line) {
            clearUpTo(end);
            ResourceFetcher.sinkOf(fetcher).insertText(text, end.getRow(), end.getColumn());
            line = end.getRow();
            start = end.getColumn() + 1;
        } else {
            ResourceFetcher.sinkOf(fetcher).insertText(text, end.getRow(), end.getColumn());
        }
    }

    protected void visitRange(SourcePosition first, SourcePosition end, String text) {
        if ((end.getRow() == line && end.getColumn() >= start) || end.getRow() > line) {
            clearUpTo(end);
            ResourceFetcher.sinkOf(fetcher).insertRange(text, first.getRow(), first.getColumn(), end.getRow(), end.getColumn());
            line = end.getRow();
            start = end.getColumn() + 1;
        } else {
            ResourceFetcher.sinkOf(fetcher).insertRange(text, first.getRow(), first.getColumn(), end.getRow(), end.getColumn());
        }
    }

    /** The pass is over. */
    protected void reset() {
    }

    private void clearUpTo(SourcePosition end) {
        ResourceFetcher.sinkOf(fetcher).removeRowRange(line, start, end.getRow(), end.getColumn());
        ResourceFetcher.sinkOf(fetcher).notifySpanRemoved(line, start, end.getRow(), end.getColumn());
    }
}
