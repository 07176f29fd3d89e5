package com.vallaren.document.messages;

import com.vallaren.document.ResultCollector;
import com.vallaren.document.lexer2.LexerException;
import com.vallaren.document.lexer2.SourceScanner;
import com.vallaren.document.lexer2.TokenException;
import com.vallaren.lexer2.SourcePosition;
import com.vallaren.model.symbol.TypeSystem;
import com.vallaren.o3.model.EventBatch;

import java.io.IOException;
import java.io.Reader;

/**
 * The message pass over a source: it leads both recorders over every token, so that the
 * document's model drops what stood between the positions passed, and tells the collector
 * how far the source was read. It does not resolve expressions: it records no calls,
 * member references or messages of its own.
 */
public class MessageReader {

    public MessageReader() {
    }

    /** The pass over the whole source. */
    public void read(ResultCollector collector, TypeSystem types, Reader reader, EventBatch batch,
            String[][] groups, RangeVisitor recorder, LockingRangeVisitor lockingRecorder)
            throws IOException, LexerException {
        SourceScanner scanner = new SourceScanner(reader, 0, 0);
        SourcePosition origin = new SourcePosition(0, 0);
        recorder.resetCursor(origin);
        lockingRecorder.resetCursor(origin);
        while (scanner.next()) {
            recorder.recordSpan(scanner.start);
            lockingRecorder.recordSpan(scanner.start);
        }
        collector.markEnd(scanner.start);
        collector.finish();
    }

    /** The pass over the rectangle from x1, y1 to x2, y2 (the reader starts at x1, y1). */
    public void readRange(ResultCollector collector, TypeSystem types, int x1, int y1, int x2, int y2,
            Reader reader, EventBatch batch, RangeVisitor recorder, LockingRangeVisitor lockingRecorder)
            throws IOException, TokenException {
        SourcePosition origin = new SourcePosition(x1, y1);
        recorder.resetCursor(origin);
        lockingRecorder.resetCursor(origin);
        try {
            SourceScanner scanner = new SourceScanner(reader, x1, y1);
            while (scanner.next()) {
                if (scanner.start.getRow() > x2 || (scanner.start.getRow() == x2 && scanner.start.getColumn() > y2)) {
                    break;
                }
                recorder.recordSpan(scanner.start);
                lockingRecorder.recordSpan(scanner.start);
            }
        } catch (LexerException e) {
            throw new TokenException();
        }
    }
}
