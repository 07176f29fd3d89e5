package com.vallaren.ui.tree;

final class ComponentSizeLogger extends java.awt.event.ComponentAdapter
{
	/**
	 * Prints the owner's new size.
	 */
	public void componentResized (java.awt.event.ComponentEvent e)
	{
		System.out.println (owner.getSize ());
	}

	private final com.vallaren.ui.tree.AppContext owner;

	/**
	 * This ComponentAdapter prints out the component size every time you
	 * resize the window.
	 */
	ComponentSizeLogger (com.vallaren.ui.tree.AppContext owner)
	{
		this.owner = owner;
	}
}
