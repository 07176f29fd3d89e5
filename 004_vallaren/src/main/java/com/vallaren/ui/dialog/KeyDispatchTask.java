package com.vallaren.ui.dialog;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

final class KeyDispatchTask implements Runnable {

	/**
	 * The forwarding action listener
	 */

	private final ActionListener delegate;

	/**
	 * The original key event
	 */

	private final KeyEvent keyEvent;

	/**
	 * The associated window
	 */

	private final FindDialog owner;

	/**
	 * Creates the task for the given key event
	 */

	KeyDispatchTask(ActionListener delegate, KeyEvent keyEvent, FindDialog owner) {
		super();
		this.delegate = delegate;
		this.keyEvent = keyEvent;
		this.owner = owner;
	}

	/**
	 * Enter starts a search; Escape is forwarded to the delegate unless the
	 * search box popup is open.
	 */

	public void run() {
		if ((keyEvent.getKeyCode() == KeyEvent.VK_ENTER) &&
		    (keyEvent.getModifiers() == 0)) {
			FindDialog.find(owner);
		}
		if ((keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) &&
		    (keyEvent.getModifiers() == 0) &&
		    !FindDialog.getSearchBox(owner).isPopupVisible()) {
			delegate.actionPerformed(null);
		}
	}
}
