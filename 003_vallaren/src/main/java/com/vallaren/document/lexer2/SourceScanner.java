package com.vallaren.document.lexer2;

import com.vallaren.lexer2.SourcePosition;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.Reader;

/**
 * Splits Java source into tokens with their positions (row and column, counted from the
 * position the reader starts at). Comments and white space are skipped.
 */
public class SourceScanner {
    public static final int END = 0;
    public static final int WORD = 1;
    public static final int NUMBER = 2;
    public static final int STRING = 3;
    public static final int SYMBOL = 4;

    private final PushbackReader reader;
    private int next;
    private int row;
    private int column;

    /** The kind of the current token. */
    public int kind;
    /** The text of the current token. */
    public String text;
    /** Where the current token starts. */
    public SourcePosition start;
    /** The position of the current token's last character. */
    public SourcePosition end;

    public SourceScanner(Reader reader, int row, int column) throws IOException {
        this.reader = new PushbackReader(reader, 1);
        this.row = row;
        this.column = column;
        next = this.reader.read();
    }

    /** Moves to the next token; false at the end of the source. */
    public boolean next() throws IOException, LexerException {
        skipBlank();
        start = new SourcePosition(row, column);
        StringBuffer buffer = new StringBuffer();
        if (next == -1) {
            kind = END;
            text = "";
            end = start;
            return false;
        }
        char c = (char) next;
        if (Character.isJavaIdentifierStart(c)) {
            kind = WORD;
            while (next != -1 && Character.isJavaIdentifierPart((char) next)) {
                buffer.append(take());
            }
        } else if (Character.isDigit(c)) {
            kind = NUMBER;
            while (next != -1 && (Character.isLetterOrDigit((char) next) || next == '.')) {
                buffer.append(take());
            }
        } else if (c == '"' || c == '\'') {
            kind = STRING;
            buffer.append(take());
            while (next != c) {
                if (next == -1 || next == '\n' || next == '\r') {
                    throw new LexerException();
                }
                if (next == '\\') {
                    buffer.append(take());
                    if (next == -1) {
                        throw new LexerException();
                    }
                }
                buffer.append(take());
            }
            buffer.append(take());
        } else {
            kind = SYMBOL;
            buffer.append(take());
        }
        text = buffer.toString();
        end = new SourcePosition(row, column - 1);
        return true;
    }

    /** Whether the current token is the given symbol or word. */
    public boolean is(String token) {
        return kind != END && token.equals(text);
    }

    private void skipBlank() throws IOException, LexerException {
        while (next != -1) {
            if (Character.isWhitespace((char) next)) {
                take();
            } else if (next == '/') {
                int after = reader.read();
                if (after == '/') {
                    take();
                    column++;
                    while (next != -1 && next != '\n' && next != '\r') {
                        take();
                    }
                } else if (after == '*') {
                    take();
                    column++;
                    int last = 0;
                    while (!(last == '*' && next == '/')) {
                        if (next == -1) {
                            throw new LexerException();
                        }
                        last = take();
                    }
                    take();
                } else {
                    // A lone slash is a symbol: keep the character read after it.
                    reader.unread(after == -1 ? 0 : after);
                    lastOfSource = after == -1;
                    return;
                }
            } else {
                return;
            }
        }
    }

    private boolean lastOfSource;

    private char take() throws IOException {
        int c = next;
        next = reader.read();
        if (lastOfSource) {
            next = -1;
            lastOfSource = false;
        }
        if (c == '\n' || (c == '\r' && next != '\n')) {
            row++;
            column = 0;
        } else {
            column++;
        }
        return (char) c;
    }
}
