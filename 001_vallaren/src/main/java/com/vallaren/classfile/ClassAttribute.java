package com.vallaren.classfile;

/**
 * Marker interface for attributes of a class.
 *
 */
public interface ClassAttribute {
}
