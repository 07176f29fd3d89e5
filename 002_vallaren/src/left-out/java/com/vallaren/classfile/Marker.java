/*
 * Empty marker interface that declares no methods.
 */
package com.vallaren.classfile;

public interface Marker {
}
