package com.vallaren.lexer;

/** Source of characters scanned by a wrap strategy, which writes wrap
    attributes back through it. */
public interface CharSource {
    /**
     * Stores a wrap attribute over the characters read since the last write.
     */
    boolean writeByte(byte b);
    char nextChar();
    boolean hasMore();
}
