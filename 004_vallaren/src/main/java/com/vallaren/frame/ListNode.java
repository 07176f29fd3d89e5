package com.vallaren.frame;

/**
 * A method of a class in the outline.
 */
public class ListNode extends Anchor
{
	public ListNode(String name)
	{
		super(name);
	}
}
