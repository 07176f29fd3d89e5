/*
 * Item tree with a hidden root. After construction, every look-and-feel update has the project
 * controller refresh the expanded state before the UI is rebuilt and reinstall the key bindings
 * afterwards.
 */
package com.vallaren.ui.tree;

import com.vallaren.tree.ui.ItemTree;

class RefreshingProjectTree extends ItemTree {
	private final ProjectController projectController;
	private boolean ready;
	@Override
	public void updateUI() {
		// super(model) calls updateUI while projectController is still null. ready is false by
		// default at that point, so the guard sends that call straight to the superclass.
		if (ready) {
			projectController.refreshExpandedState();
			super.updateUI();
			projectController.installKeyBindings();
		} else
			super.updateUI();
	}
	public RefreshingProjectTree(ProjectController projectController, ProjectNodeModel model) {
		super(model);
		this.projectController = projectController;
		ready = false;
		setRootVisible(false);
		ready = true;
	}
}
