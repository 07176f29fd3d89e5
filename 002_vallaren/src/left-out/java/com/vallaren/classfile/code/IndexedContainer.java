/*
 * Abstract instruction node that keeps branch targets keyed by int plus one primary target.
 * Subclasses supply the storage behind put, get, remove, keys and setPrimary, and prepare leaves
 * the constant pool untouched here.
 */
package com.vallaren.classfile.code;

import com.vallaren.classfile.constant.ConstantPool2;
import java.util.Enumeration;

abstract public class IndexedContainer extends InstructionNode {
    public IndexedContainer() {
        super();
    }
    public void prepare(ConstantPool2 cp) {
        
    }
    public abstract void put(int i, InstructionHandle del);
    public abstract Enumeration keys();
    public abstract InstructionHandle get(int key);
    public abstract void remove(int count);
    public abstract void setPrimary(InstructionHandle ih);
}
