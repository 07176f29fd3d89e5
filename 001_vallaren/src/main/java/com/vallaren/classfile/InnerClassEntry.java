/*
 * Holds one inner-class record: the inner class name, the outer class name, a simple name and
 * class access flags, with plain getters and setters for each.
 */
package com.vallaren.classfile;

public class InnerClassEntry {
    
    ClassAccessFlags flags;
    String outerClassName;
    String innerClassName;
    String innerName;
    
    public ClassAccessFlags getFlags() {
        return flags;
    }
    
    /**
     * Returns innerClassName, while getSimpleName returns innerName.
     */
    public String getInnerName() {
        return innerClassName;
    }
    
    public String getOuterName() {
        return outerClassName;
    }
    
    public String getSimpleName() {
        return innerName;
    }
    
    /**
     * Returns true whatever the fields hold.
     */
    public boolean isValid() {
        return true;
    }
    
    /**
     * Arguments run inner class name, outer class name, simple name, flags. Each is stored as
     * given, without checks.
     */
    public InnerClassEntry(String innerClassName, String outerClassName, String innerName, ClassAccessFlags flags) {
        this.innerClassName = innerClassName;
        this.outerClassName = outerClassName;
        this.innerName = innerName;
        this.flags = flags;
    }
    
    public void setFlags(ClassAccessFlags flags) {
        this.flags = flags;
    }
    
    public void setInnerClassName(String innerClassName) {
        this.innerClassName = innerClassName;
    }
    
    public void setOuterClassName(String outerClassName) {
        this.outerClassName = outerClassName;
    }
    
    public void setInnerName(String innerName) {
        this.innerName = innerName;
    }
    
    
}
