package com.vallaren.frame;

import com.vallaren.constants.ConstructorInfo;
import com.vallaren.constants.MethodInfo;
import com.vallaren.constants.Type;
import com.vallaren.constants.errors.NoSuchTypeException;
import com.vallaren.rangemap.IntegrityException;

/**
 * One candidate of a call shown by the parameter hints (<code>Item.getFragment</code>): its
 * parameter types and names. A primary candidate takes as many parameters as the call has
 * arguments.
 */
public class CompletionFragment
{
	private final MethodInfo method;
	private final ConstructorInfo constructor;
	private final boolean primary;

	CompletionFragment(Object candidate, int argCount)
	{
		method = candidate instanceof MethodInfo ? (MethodInfo) candidate : null;
		constructor = candidate instanceof ConstructorInfo ? (ConstructorInfo) candidate : null;
		primary = getParamCount() == argCount;
	}

	public boolean isPrimary()
	{
		return primary;
	}

	public int getParamCount()
	{
		return method != null ? method.getParameterValueCount() : constructor.getParameterValueCount();
	}

	public String getPrimary(int i) throws IntegrityException
	{
		try
		{
			Type t = method != null ? method.getParameterValue(i) : constructor.getParameterValue(i);
			return t.getName();
		}
		catch (NoSuchTypeException e)
		{
			throw new IntegrityException();
		}
	}

	public String getSecondary(int i) throws IntegrityException
	{
		String name = method != null ? method.getParameterName(i) : constructor.getParameterName(i);
		if (name == null)
			throw new IntegrityException();
		return name;
	}


}
