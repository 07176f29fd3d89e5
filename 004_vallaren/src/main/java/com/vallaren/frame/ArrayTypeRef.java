package com.vallaren.frame;

/**
 * A field of a class in the outline.
 */
public class ArrayTypeRef extends Anchor
{
	public ArrayTypeRef(String name)
	{
		super(name);
	}
}
