/*
 * Steps through FieldInfo values: next returns one while hasNext reports more.
 */
package com.vallaren.classfile;

public interface FieldCursor{
    public boolean hasNext();

    public FieldInfo next();
}
