package com.vallaren.bytecode.classfile;

/**
 * Receives the constants of a class file being written (ConstantPoolBuilder).
 */
public interface ConstantSink {
}
