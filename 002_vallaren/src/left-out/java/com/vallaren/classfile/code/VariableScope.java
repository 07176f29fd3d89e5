/*
 * A scope that is either empty or yields one variable's info.
 */
package com.vallaren.classfile.code;

public interface VariableScope 
{
	public boolean isEmpty();
	public VariableInfo getVariable();
}
