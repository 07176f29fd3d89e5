package com.vallaren.frame;

/**
 * A constructor of a class in the outline.
 */
public class MarkerNode extends Anchor
{
	public MarkerNode(String name)
	{
		super(name);
	}
}
