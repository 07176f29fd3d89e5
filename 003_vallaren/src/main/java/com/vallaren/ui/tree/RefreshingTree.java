/*
 * Item tree with a hidden root. After construction, every look-and-feel update pushes the panel's
 * state to its owner before the UI is rebuilt, then applies the main controller's settings store
 * again.
 */
package com.vallaren.ui.tree;

import com.vallaren.tree.ui.ItemTree;

class RefreshingTree extends ItemTree {
	private final ProjectTreePanel controller;
	private boolean ready;
	@Override
	public void updateUI() {
		// The JTree constructor calls updateUI before controller is assigned. ready is false by
		// default then, so that first call skips the panel entirely.
		if (ready) {
			controller.pushStateToOwner();
			super.updateUI();
			controller.applySettings(ProjectTreePanel.getOwner(controller).getMainController().getSettingsStore());
		} else
			super.updateUI();
	}
	public RefreshingTree(ProjectTreePanel controller, SelectionTreeModel model) {
		super(model);
		this.controller = controller;
		ready = false;
		setRootVisible(false);
		ready = true;
	}
}
