package com.vallaren.frame;

import java.util.Vector;

/**
 * A class or interface of the outline, with the members attached to it in source order.
 */
public class GroupNode extends Anchor
{
	private final boolean isInterface;
	private final Vector members = new Vector();

	public GroupNode(String name, boolean isInterface)
	{
		super(name);
		this.isInterface = isInterface;
	}

	public boolean isInterface()
	{
		return isInterface;
	}

	public synchronized void attach(Anchor member)
	{
		members.addElement(member);
	}

	public synchronized int getCount()
	{
		return members.size();
	}

	public synchronized Anchor getChild(int i)
	{
		return (Anchor) members.elementAt(i);
	}
}
