package com.vallaren.frame;

import com.vallaren.constants.ClassNode;
import com.vallaren.frame.syntax.TypeInfo;
import com.vallaren.o3.event.Range;
import com.vallaren.o3.event.StatusCodeC;

/**
 * A name met by the tracking visitor's parse (of a class, member, parameter or variable); its
 * range is that of the name.
 */
class MethodTypeInfo extends StatusCodeC implements TypeInfo
{
	private final ExecutionEngine tracker;
	private final Range span = new Range();
	private String name;

	MethodTypeInfo(ExecutionEngine tracker)
	{
		this.tracker = tracker;
	}

	public String getName() { return name; }

	public void setName(String name) { this.name = name; }

	public Range getSpan() { return span; }

	/** A name stands for no class. */
	public void setModel(ClassNode model) { }
}
