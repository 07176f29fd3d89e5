/*
 * Runnable that asks the list panel to select its last item, then clears the public flag.
 */
package com.vallaren.ui.tree;

class SelectLastTask implements Runnable {

	private final ListPanel buffer;
	public boolean flag;
    public void run() {
        ListPanel.triggerSelectLast(this.buffer);
        this.flag = false;
    }
    
    SelectLastTask(final ListPanel panel) {
		this.buffer = panel;
	}
}
