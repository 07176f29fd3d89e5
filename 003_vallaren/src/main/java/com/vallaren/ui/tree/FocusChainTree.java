/*
 * JTree that hands keyboard focus traversal on to the data source of its owning TreeBrowserPanel,
 * as the next focusable component.
 */
package com.vallaren.ui.tree;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

import java.awt.Component;

final class FocusChainTree extends JTree {
	private final TreeBrowserPanel focusOwner ;
	@Override
	public Component getNextFocusableComponent() {
		return TreeBrowserPanel.dataSourceOf(focusOwner);
	}
	FocusChainTree(TreeBrowserPanel focusOwner, TreeModel model) {
		super(model);
		this.focusOwner = focusOwner;
	}
}
