package com.vallaren.util;

/**
 * Prints messages to standard output.
 */
public class ConsoleWriter {
    public static final void print(final String message) {
        System.out.println(message);
    }
}
