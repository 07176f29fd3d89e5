package com.vallaren.ui.tree;

class DefaultTreeNodeRenderer extends com.vallaren.ui.IconLabel implements javax.swing.tree.TreeCellRenderer
{
	private final com.vallaren.ui.tree.TreeBrowserPanel owner;

	/**
	 * Returns a customized rendering component for a tree-node.
	 *
	 * @param tree Tree for which I'm doing the rendering.
	 * @param value The node to be rendered.
	 * @param is_selected If true, then the rendered node is selected.
	 * @param is_expanded If true, then the rendered node is expanded.
	 * @param is_leaf If true, then the rendered node is a leaf node.
	 * @param row The row index of the rendered node.
	 * @param has_focus If true, then the rendered node has the focus.
	 */
	public java.awt.Component getTreeCellRendererComponent
			(
		javax.swing.JTree tree,
		Object value,
		boolean is_selected,
		boolean is_expanded,
		boolean is_leaf,
		int row,
		boolean has_focus
			)
	{
		java.lang.String s;
		javax.swing.Icon i;
		com.vallaren.ui.tree.IconSet icon_set = com.vallaren.ui.tree.TreeBrowserPanel.ownerOf (owner).getIconSet ();

		if (value instanceof com.vallaren.ui.tree.EditorTextArea)
		{
			i = null;
			s = null;
		}
		else if (value instanceof com.vallaren.ui.tree.TreeNodeWrapper3)
		{
			i = icon_set.getIcon (shiftChars (""));
			s = com.vallaren.ui.tree.TreeNodeWrapper3.getNode ((com.vallaren.ui.tree.TreeNodeWrapper3)value).getName ();
		}
		else if (value instanceof com.vallaren.document.ConfigSeparator)
		{
			i = icon_set.getIcon (shiftChars (""));
			s = ((com.vallaren.document.ConfigSeparator)value).getName() + "";
		}
		else if (value instanceof com.vallaren.document.ConfigFlag)
		{
			i = icon_set.getIcon (shiftChars (""));
			s = ((com.vallaren.document.ConfigFlag)value).getName() + "";
		}
		else if (value instanceof com.vallaren.document.ConfigValue)
		{
			i = icon_set.getIcon (shiftChars (""));
			s = ((com.vallaren.document.ConfigValue)value).getName();
		}
		else
		{
			i = icon_set.getIcon (shiftChars (""));
			s = shiftChars ("");
		}

		setIconText (i, s);

		if (is_selected)
		{
			setPaintBackground (true);
			setForeground (java.awt.Color.white);

			if (has_focus)
				setBackground (java.awt.Color.blue.darker ());
			else
				setBackground (java.awt.Color.gray);
		}
		else
		{
			setPaintBackground (false);
			setForeground (java.awt.Color.black);
			setBackground (java.awt.Color.white);
		}

		return this;
	}

	/**
	 * Decodes a string by shifting each character down by the matching
	 * key character, wrapping at 127.
	 */
	private static java.lang.String shiftChars (java.lang.String s)
	{
		char[] c = s.toCharArray();
		char[] key = "".toCharArray();
		int n = c.length;
		int kn = key.length;
		int k;

		for (int i = 0; i < n; i++)
		{
			k = i % kn;
			int t = c[i] - key[k];
			if (t <= 0) t += 0x7F;
			c[i] = (char)t;
		}
		return new java.lang.String (c);
	}

	/**
	 * Constructor.
	 *
	 * @param owner TreeBrowserPanel I'm rendering for.
	 */
	public DefaultTreeNodeRenderer (com.vallaren.ui.tree.TreeBrowserPanel owner)
	{
		this.owner = owner;
		setClipLeft (false);
	}
}
