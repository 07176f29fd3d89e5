package com.vallaren.frame;

import com.vallaren.constants.ClassNode;

/**
 * One argument place of a method or constructor call, for the parameter hints: the call's
 * candidates (the methods or constructors it may call), the index of the argument and the
 * number of arguments. The candidates are looked up by <code>commit</code>, on the worker
 * thread, before the item is handed to the observers.
 */
public class Item
{
	private final ClassNode scope;
	private final ClassNode target;
	private final String name;
	private final int index;
	private final int argCount;
	private final boolean verified;
	private boolean active;
	private boolean loaded;
	private Object[] candidates;

	/** A call of the method name without a target, made in scope. */
	public Item(ClassNode scope, String name, int index, int argCount)
	{
		this(scope, null, name, index, argCount, false);
	}

	/** A constructor call of target, made in scope. */
	public Item(ClassNode scope, ClassNode target, int index, int argCount)
	{
		this(scope, target, null, index, argCount, false);
	}

	/** A call of the method name of target, made in scope; verified keeps resolved methods only. */
	public Item(ClassNode scope, ClassNode target, String name, int index, int argCount, boolean verified)
	{
		this.scope = scope;
		this.target = target;
		this.name = name;
		this.index = index;
		this.argCount = argCount;
		this.verified = verified;
		this.candidates = new Object[0];
	}

	/** Marks this argument as the one the caret stands in. */
	public synchronized void activate()
	{
		active = true;
	}

	public synchronized boolean isActive()
	{
		return active;
	}

	public int getIndex()
	{
		return index;
	}

	public synchronized boolean isLoaded()
	{
		return loaded;
	}

	/** Looks up the candidates of the call. */
	public synchronized void commit()
	{
		if (name == null)
			candidates = target.findApplicableConstructors(scope);
		else if (target == null)
			candidates = scope.findMethods(scope, name);
		else
			candidates = target.findMethods(scope, name, verified);
		loaded = true;
	}

	/** The number of candidates. */
	public synchronized int getCount()
	{
		return candidates.length;
	}

	/** The candidate as the parameter hints show it. */
	public synchronized CompletionFragment getFragment(int i)
	{
		return new CompletionFragment(candidates[i], argCount);
	}
}
