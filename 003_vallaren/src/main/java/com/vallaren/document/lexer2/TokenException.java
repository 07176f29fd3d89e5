package com.vallaren.document.lexer2;

/**
 * Thrown by the source reader when a token comes where the grammar allows none of its kind.
 */
public class TokenException extends Exception {

    public TokenException() {
        super();
    }

    public TokenException(String message) {
        super(message);
    }
}
