package com.vallaren.bytecode.classfile;

/** A value or constant whose type tag the class-file writer cannot store. */
public class UnsupportedTagException extends RuntimeException {

    public UnsupportedTagException(String s) {
        super(s);
    }
}
