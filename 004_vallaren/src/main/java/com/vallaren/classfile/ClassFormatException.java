package com.vallaren.classfile;

/** A class file that does not have the expected form (the parse exception of the class-file reader). */
public class ClassFormatException extends ClassParseException {

    public ClassFormatException(String s) {
        super(s);
    }
}
