/*
 * Stores method access flags in one int, tested and changed through the standard JVM masks: 1
 * public, 2 private, 4 protected, 8 static, 16 final, 64 bridge and 128 varargs. Each setter
 * changes only its own bit. setFlags overwrites the whole word with no check.
 */
package com.vallaren.classfile;

public class MethodFlags implements AccessFlagMasks{
    private int flags;
    
    /**
     * True only when every bit of the mask is present. For flags 129, isVarargs tests 129 & 128 =
     * 128 and returns true.
     */
    private boolean hasFlag(int bit){
	if ( (flags & bit) == bit) return true;
	else return false;
    }
    public int getFlags(){
	return flags;
    }
    
    public boolean isFinal(){
	return hasFlag(16);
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
    
    public boolean isVarargs(){
	return hasFlag(128);
    }
    
    public boolean isBridge(){
	return hasFlag(64);
    }
    
    public MethodFlags(){
	this(0);
    }
    
    public MethodFlags(int f){
	flags=f;
    }
    
    /**
     * With flags 129, setFlag(1,false) computes 129 & ~1 = 128, which leaves only the varargs bit.
     */
    private void setFlag(int n, boolean f){	
        if (f) flags |=n;
        else flags &= ~n;
    }
    
    public void setFlags(int f){
	flags=f;
    }
    
    public void setFinal(boolean f){
	setFlag(16, f);
    }
    
    public void setPrivate(boolean f){
	setFlag(2, f);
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
    
    public void setVarargs(boolean f){
	setFlag(128,f);
    }
    
    public void setBridge(boolean f){
	setFlag(64,f);
    }
}
