package com.vallaren.frame.syntax;

import com.vallaren.constants.ClassNode;
import com.vallaren.o3.event.Range;

/**
 * A declaration met by the parser (a class, member, parameter or variable): its name, the range
 * of the name and the span of its body. The parser names and places the nodes that its
 * <code>create*</code> factories return when they are of this type.
 */
public interface TypeInfo
{
	public abstract String getName();

	public abstract void setName(String name);

	public abstract Range getRange();

	public abstract Range getSpan();

	/** The class of the type model a class declaration stands for; other declarations ignore it. */
	public abstract void setModel(ClassNode model);
}
