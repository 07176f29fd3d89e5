package com.vallaren.ui.dialog;

final class DeferredRefreshTask implements Runnable {

	/**
	 * The panel this task works on
	 */

	private final ComboEditorPanel owner;

	/**
	 * Rebinds the keys of the panel, if there is one.
	 */

	public void run() {
		if (owner != null) {
			ComboEditorPanel.rebindKeys(owner);
		}
	}

	/**
	 * Default constructor
	 *
	 * @param  owner the owner combo panel
	 * 			
	 */

	DeferredRefreshTask(ComboEditorPanel owner) {
		super();
		this.owner = owner;
	}
}
