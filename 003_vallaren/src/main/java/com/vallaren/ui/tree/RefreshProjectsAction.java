/*
 * Action that tells the plugin registry's resource manager that its root changed, passing true,
 * then flushes the manager's notifier.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.ResourceManager;

import java.awt.event.ActionEvent;

final class RefreshProjectsAction extends EnabledAction {
	
	private final AppContext owner;

	@Override
	public void actionPerformed(final ActionEvent e) {
		final ResourceManager manager = this.owner.getMainController().getPluginRegistry();
		manager.notifyRootChanged(manager.getRoot(), true);
		manager.flushNotifier();
	}
	
	RefreshProjectsAction(final AppContext owner, final boolean enabled) {
		super(enabled);
		this.owner = owner;
	}
}
