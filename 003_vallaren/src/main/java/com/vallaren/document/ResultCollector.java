package com.vallaren.document;

import com.vallaren.lexer2.SourcePosition;

/**
 * Receives the end of a message pass over a source and clears the messages of the
 * document's model that the pass has gone past without reporting again.
 */
public class ResultCollector {
    private final ResourceFetcher fetcher;
    private SourcePosition reached;

    ResultCollector(ResourceFetcher fetcher) {
        this.fetcher = fetcher;
        reached = new SourcePosition(0, 0);
    }

    /** The pass has checked the source up to the position. */
    public void markEnd(SourcePosition position) {
        ResourceFetcher.sinkOf(fetcher).removeRowRange(reached.getRow(), reached.getColumn(),
                position.getRow(), position.getColumn());
        reached = position;
    }

    /** The pass is over: it starts again from the beginning. */
    public void finish() {
        reached = new SourcePosition(0, 0);
    }
}
