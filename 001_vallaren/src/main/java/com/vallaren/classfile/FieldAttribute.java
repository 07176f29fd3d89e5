package com.vallaren.classfile;

/**
 * Marker interface for attributes that can be added to a field.
 *
 */
public interface FieldAttribute {
}
