package com.vallaren.frame;

import com.vallaren.constants.ClassNode;
import com.vallaren.frame.syntax.TypeInfo;
import com.vallaren.o3.event.Range;
import com.vallaren.o3.event.StatusCodeF;

/**
 * The frame of a class declaration met by the tracking visitor's parse: the class's name (its
 * range), the span of its body, and the outline group the visitor made for it.
 */
class LocalTypeInfo extends StatusCodeF implements TypeInfo
{
	private final ExecutionEngine tracker;
	private final Range span = new Range();
	private String name;
	private GroupNode group;

	LocalTypeInfo(ExecutionEngine tracker)
	{
		this.tracker = tracker;
	}

	public String getName() { return name; }

	public void setName(String name) { this.name = name; }

	public Range getRange() { return this; }

	public Range getSpan() { return span; }

	/** The class is known to the log through the node of its body (ClassTypeInfo). */
	public void setModel(ClassNode model) { }

	public GroupNode getGroup() { return group; }

	public void setGroup(GroupNode group) { this.group = group; }
}
