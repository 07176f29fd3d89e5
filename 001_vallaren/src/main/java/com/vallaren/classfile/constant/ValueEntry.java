package com.vallaren.classfile.constant;

/**
 * ValueEntry is a marker for constant pool entries which have an associated value
 *
 */
public interface ValueEntry {
}
