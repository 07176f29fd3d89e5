/*
 * Walks every open document tab and acts on each tab whose selected node is the given resource.
 * For such a tab it passes the index to setPaneWidth, marks the sheet modified, unlocks the tab if
 * the session then reports modified, and shows the document warning.
 */
package com.vallaren.ui.tree;

final class RemoveNodeTask implements Runnable {
	private final DocumentTabs tree;
	private final com.vallaren.io.fs.AbstractResource node;

	@Override
	public void run() {
		int i = 0;
		while (i < DocumentTabs.documentsOf(this.tree).size()) {
			if (SessionState.getSelectedNode(this.tree.getTab(i)) != null
					&& SessionState.getSelectedNode(this.tree.getTab(i)) == this.node) {
				DocumentTabs.ownerOf(this.tree).getPaneView().setPaneWidth(i);
				SessionState.getSheet(this.tree.getTab(i)).markModified();
				if (SessionState.isModified(this.tree.getTab(i))) {
					this.tree.setTabLocked(i, false);
				}
				DocumentTabs.callShowDocumentWarning(this.tree, i);
			}
			++i;
		}
	}

	RemoveNodeTask(com.vallaren.io.fs.AbstractResource target, DocumentTabs parent) {
		this.node = target;
		this.tree = parent;
	}
}
