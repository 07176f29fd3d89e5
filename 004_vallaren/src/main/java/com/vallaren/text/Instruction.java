/*
 * Prints a string as one line on standard output through a static helper.
 */
package com.vallaren.text;

public class Instruction {

    public static final void print(String i) {
        System.out.println(i);
    }
}
