/*
 * Checked exception that the parsing constructors throw when input bytes cannot be parsed.
 */
package com.vallaren.classfile;

public class ClassParseException extends Exception {

    public ClassParseException(String s) {
        super(s);
    }
}
