/*
 * Rebinds the panel's keys when run; with a null panel it does nothing.
 */
package com.vallaren.ui.tree;

final class RefreshTask implements Runnable {
	private final ComboPanel panel;
	
	public void run() {
		if (panel != null) {
			ComboPanel.bindKeys(panel);
		}
	}

	RefreshTask(ComboPanel combopanel) {
		panel = combopanel;
	}
}
