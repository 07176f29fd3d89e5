package com.vallaren.lexer;

/** This interface defines the component that controls the word wrapping
    of a document. */
public interface WrapStrategy {
    byte NONE=0;

    int getCount();
    /**
     * Reads characters from source and writes wrap attributes back through it.
     */
    void wrap(CharSource source);
}
