package com.vallaren.document.lexer2;

/**
 * Thrown by the source scanner when the text ends inside a token or holds a character
 * that starts none.
 */
public class LexerException extends Exception {

    public LexerException() {
        super();
    }

    public LexerException(String message) {
        super(message);
    }
}
