package com.vallaren.ui.dialog;

import javax.swing.JDialog;

/**
 * The debugger's connection dialog: Connect/Disconnect open it, it asks the
 * NetworkClient to connect to or leave the debug server, and the client's
 * failure tasks hide it again.
 */
class ConnectionDialog extends JDialog {

	private final AppContext owner;

	ConnectionDialog(AppContext owner) {
		super(owner, false);
		this.owner = owner;
	}

	public void showConnectDialog(boolean connect, String targetHost, int target) {
		if (connect) {
			owner.getClient().connect(targetHost, target);
		} else {
			owner.getClient().close();
		}
	}
}
