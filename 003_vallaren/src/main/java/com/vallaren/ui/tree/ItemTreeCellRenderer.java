package com.vallaren.ui.tree;

class ItemTreeCellRenderer extends com.vallaren.ui.tree.IconTreeCellRenderer
{
	private final com.vallaren.ui.tree.TreeChooserDialog  owner;

	/**
	 * Template method which returns the component to be used for rendering
	 * the node.
	 *
	 * @param tree The tree to render the node for.
	 * @param value The value of the node to render.
	 * @param is_selected If true, the node is selected.
	 * @param is_expanded If true, the node is expanded.
	 * @param is_leaf If true, the node is a leaf.
	 * @param row The node's row in the tree.
	 * @param has_focus If true, the tree controls focus.
	 * @return this label with appropriate characteristics.
	 */
	public java.awt.Component getTreeCellRendererComponent
			 (
		javax.swing.JTree  tree,
		Object  value,
		boolean  is_selected,
		boolean  is_expanded,
		boolean  is_leaf,
		int  row,
		boolean  has_focus
			 )
	{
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
		}

		if (value instanceof com.vallaren.tree.ui.LeafNode)
		{
			java.lang.String s = "";
			javax.swing.Icon i = null;

			//	Pick the icon and label by which of the owner's models this is
			if (value == com.vallaren.ui.tree.TreeChooserDialog.getPrimaryModel (owner))
			{
				s = shiftChars ("");
				i = theme.getIconSet ().getIcon (shiftChars (""));
			}
			else if (value == com.vallaren.ui.tree.TreeChooserDialog.getSecondaryModel (owner))
			{
				s = shiftChars ("");
				i = theme.getIconSet ().getIcon (shiftChars (""));
			}

			setIconText (i, s);
		}
		else if (value instanceof com.vallaren.ui.tree.ChooserTreeModel)
		{
			setIconText (null, shiftChars (""));
		}
		else
		{
			super.getTreeCellRendererComponent (tree, value, is_selected, is_expanded, is_leaf, row, has_focus);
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
	 * @param owner The TreeChooserDialog I work for.
	 */
	public ItemTreeCellRenderer ( com.vallaren.ui.tree.TreeChooserDialog  owner, com.vallaren.ui.tree.AppContext theme )
	{
		super (theme);
		this.owner = owner;
	}
}
