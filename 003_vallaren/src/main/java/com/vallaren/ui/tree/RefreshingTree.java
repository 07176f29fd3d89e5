package com.vallaren.ui.tree;

import com.vallaren.tree.ui.ItemTree;

class RefreshingTree extends ItemTree {
	private final ViewController controller;
	private boolean ready;
	@Override
	public void updateUI() {
		if (ready) {
			controller.pushStateToOwner();
			super.updateUI();
			controller.setRootModel(ViewController.getOwner(controller).getModel().getSnapshot());
		} else
			super.updateUI();
	}
	public RefreshingTree(ViewController controller, NodeModel model) {
		super(model);
		this.controller = controller;
		ready = false;
		setRootVisible(false);
		ready = true;
	}
}
