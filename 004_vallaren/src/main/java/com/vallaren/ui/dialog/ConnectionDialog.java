package com.vallaren.ui.dialog;

import javax.swing.JDialog;

/**
 * The debugger's connection dialog: Connect/Disconnect open it; connect runs the
 * program under the debug server (SessionController.debug, which connects the
 * NetworkClient once both run), disconnect has the NetworkClient leave the server;
 * the client's failure tasks hide it again.
 */
class ConnectionDialog extends JDialog {

	private final AppContext owner;

	ConnectionDialog(AppContext owner) {
		super(owner, false);
		this.owner = owner;
	}

	public void showConnectDialog(boolean connect, String targetHost, int target) {
		if (connect) {
			owner.getClipboard().debug(targetHost, target);
		} else {
			owner.getNetworkClient().close();
		}
	}
}
