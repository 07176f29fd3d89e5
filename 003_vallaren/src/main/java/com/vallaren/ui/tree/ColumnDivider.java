package com.vallaren.ui.tree;

class ColumnDivider extends java.awt.Component
{
	private final com.vallaren.ui.tree.AppContext  owner;
	int  indent;

	/***********************************************************************
	 *																	   *
	 * getXxxSize() OVERRIDES												   *
	 *																	   *
	 ***********************************************************************/

	public java.awt.Dimension getMaximumSize ()
	{
		return new java.awt.Dimension (indent * 2 + 2, 4096);
	}

	public java.awt.Dimension getMinimumSize ()
	{
		return new java.awt.Dimension (indent * 2 + 2, 0);
	}

	public java.awt.Dimension getPreferredSize ()
	{
		return new java.awt.Dimension (indent * 2 + 2, 0);
	}

	/***********************************************************************
	 *																	   *
	 * CONSTRUCTOR AND PRIVATE STUFF										   *
	 *																	   *
	 ***********************************************************************/

	/**
	 * Constructor.
	 *
	 * @param owner Owner of this divider.
	 */
	public ColumnDivider (com.vallaren.ui.tree.AppContext owner, int indent)
	{
		this.owner = owner;
		this.indent = indent;
	}

	/***********************************************************************
	 *																	   *
	 * OVERRIDES															   *
	 *																	   *
	 ***********************************************************************/

	/**
	 * Draws the divider as a gray and a white vertical line.
	 *
	 * @param g Graphics object used for painting.
	 */
	public void paint ( java.awt.Graphics g)
	{
		java.awt.Rectangle d = getBounds ();

		g.setColor (java.awt.Color.gray);
		g.drawLine (indent, 2, indent, d.height - 2);
		g.setColor (java.awt.Color.white);
		g.drawLine (indent + 1, 2, indent + 1, d.height - 2);
	}

	/**
	 * Paints without clearing the background first.
	 */
	public void update (java.awt.Graphics g)
	{
		paint (g);
	}
}
