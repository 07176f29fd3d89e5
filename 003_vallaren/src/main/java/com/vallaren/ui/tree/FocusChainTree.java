package com.vallaren.ui.tree;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

import java.awt.Component;

final class FocusChainTree extends JTree {
	private final FocusOwner focusOwner ;
	@Override
	public Component getNextFocusableComponent() {
		return FocusOwner.dataSourceOf(focusOwner);
	}
	FocusChainTree(FocusOwner focusOwner, TreeModel model) {
		super(model);
		this.focusOwner = focusOwner;
	}
}
