/*
 * Cursor over RecordBase records through hasNext and next.
 */
package com.vallaren.classfile;

public interface RecordIterator {
    boolean hasNext();

    RecordBase next();
}
