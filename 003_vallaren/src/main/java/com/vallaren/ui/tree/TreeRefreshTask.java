/*
 * Signals that the whole tree changed from its root, then re-applies the panel's remembered
 * expansions; this order matters because the structure event resets expanded paths.
 */
package com.vallaren.ui.tree;

import javax.swing.tree.TreePath;

final class TreeRefreshTask implements Runnable {

	private final TreeBrowserPanel owner;

	public void run() {
		TreeBrowserPanel.fireStructureChangedFor(owner, new TreePath(new Object[] { TreeBrowserPanel.rootOf(owner) }));
		TreeBrowserPanel.restoreExpansionsOf(owner);
	}

	TreeRefreshTask(TreeBrowserPanel owner) {
		this.owner = owner;
	}
}
