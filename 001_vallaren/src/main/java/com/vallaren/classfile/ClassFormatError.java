/*
 * Unchecked Error that ConstantValue throws when a value is read as the wrong type.
 */
package com.vallaren.classfile;

public class ClassFormatError extends Error {

    public ClassFormatError(String s) {
        super(s);
    }

}
