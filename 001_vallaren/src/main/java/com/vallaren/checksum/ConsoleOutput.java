/*
 * Prints the given string, then a line separator, to standard output.
 */
package com.vallaren.checksum;

public class ConsoleOutput {
    public static final void print(String str) {
        System.out.println(str);
    }
}
