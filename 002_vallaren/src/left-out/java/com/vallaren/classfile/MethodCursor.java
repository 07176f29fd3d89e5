/*
 * Steps through MethodInfo values: next returns one while hasNext reports more.
 */
package com.vallaren.classfile;

public interface MethodCursor{
    public boolean hasNext();

    public MethodInfo next();
}
