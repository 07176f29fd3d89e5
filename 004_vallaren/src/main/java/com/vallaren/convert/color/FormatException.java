package com.vallaren.convert.color;

/**
 * Thrown by a {@link ValueType} when a text cannot be parsed into a value of its type.
 */
public class FormatException extends Exception {
    public FormatException() {
    }
    public FormatException(String message) {
        super(message);
    }
}
