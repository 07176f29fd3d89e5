package com.vallaren.frame;

import com.vallaren.constants.ClassNode;
import com.vallaren.frame.syntax.TypeInfo;
import com.vallaren.o3.event.Range;
import com.vallaren.o3.event.StatusCodeG;

/**
 * The body of a class met by the tracking visitor's parse: the class's name (its range), the
 * span of the body (<code>getSpan</code>) and the outline group its members are attached to.
 */
class ClassTypeInfo extends StatusCodeG implements TypeInfo
{
	private final ExecutionEngine tracker;
	private String name;
	private GroupNode owner;

	ClassTypeInfo(ExecutionEngine tracker)
	{
		this.tracker = tracker;
	}

	public String getName() { return name; }

	public void setName(String name) { this.name = name; }

	public Range getRange() { return this; }

	/** The log finds the class's completion data under the class's name. */
	public void setModel(ClassNode model)
	{
		if (name != null && model != null)
			ExecutionEngine.getLog(tracker).declare(name, model);
	}

	/** The outline group of the class of the given name, the last one recorded. */
	public void setOwnerName(String ownerName)
	{
		owner = ExecutionEngine.getLog(tracker).findGroup(ownerName);
	}

	public GroupNode getOwner() { return owner; }
}
