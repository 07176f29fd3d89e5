package com.vallaren.ui.dialog;

import javax.swing.JList;

/**
 * An auto scrolling list. This is simply a list which automatically scrolls to
 * the selected row.
 */
final class AutoScrollList extends JList {
	AutoScrollList(Object[] children) {
		super(children);
	}

	public void setSelectedIndex(int n) {
		super.setSelectedIndex(n);
		ensureIndexIsVisible(n);
	}
}
