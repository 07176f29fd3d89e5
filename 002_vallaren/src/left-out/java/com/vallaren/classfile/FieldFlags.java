/*
 * Stores class-member access flags as one int bit word, using the standard JVM masks: 1 public, 2
 * private, 4 protected, 8 static, 16 final, 32 synchronized, 256 native and 1024 abstract. Each
 * query tests one mask, and each setter sets or clears its own bit without touching the others.
 * setFlags replaces the whole word with no check.
 */
package com.vallaren.classfile;

public class FieldFlags implements AccessFlagMasks{
    private int flags;
    
    /**
     * True only if every bit of f is set. For example, flags 9 with f 8 gives 9 & 8 = 8, which
     * equals f, so the result is true.
     */
    private boolean hasFlag(int f){
	return ((f & flags) == f);
    }
    public int getFlags(){
	return flags;
    }
    
    public boolean isAbstract(){
	return hasFlag(1024);
    }
    
    public boolean isFinal(){
	return hasFlag(16);
    }
    
    public boolean isNative(){
	return hasFlag(256);
    }
    
    public boolean isPrivate(){
	return hasFlag(2);
    }
    
    public boolean isProtected(){
	return hasFlag(4);
    }
    
    public boolean isPublic(){
	return hasFlag(1);
    }
    
    public boolean isStatic(){
	return hasFlag(8);
    }
    
    public boolean isSynchronized(){
	return hasFlag(32);
    }
    
    public FieldFlags(int flag){
	flags=flag;
    }
    
    /**
     * Starts with no flags set.
     */
    public FieldFlags(){
	this(0);
    }
    
    public void setAbstract(boolean f){
	setFlag(1024,f);
    }
    
    /**
     * Sets the bit with OR, or clears it with AND of the complement. With flags 9,
     * setFlag(8,false) leaves 9 & ~8 = 1.
     */
    private void setFlag(int x, boolean f){
        if (f) flags|=x;
        else flags &= ~x;
    }
    
    public void setFlags(int flag){
	this.flags=flag;
    }
    
    public void setFinal(boolean f){
	setFlag(16,f);
    }
    
    public void setNative(boolean f){
	setFlag(256,f);
    }
    
    public void setPrivate(boolean f){
	setFlag(2,f);
    }
    
    public void setProtected(boolean f){
	setFlag(4,f);
    }
    
    public void setPublic(boolean f){
	setFlag(1,f);
    }
    
    public void setStatic(boolean f){
	setFlag(8,f);
    }
    
    public void setSynchronized(boolean f){
	setFlag(32,f);
    }
}
