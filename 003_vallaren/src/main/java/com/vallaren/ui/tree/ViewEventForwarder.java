/*
 * Forwards selection callbacks to the dual-pane view: onTabReplaced calls onHidden and removeAt
 * calls onShown, passing the index unchanged.
 */
package com.vallaren.ui.tree;

final class ViewEventForwarder implements SelectionListener {

	private final DualPaneView owner;

	public void onTabReplaced(int index, EditorTextArea entry) {
		owner.onHidden(index);
	}

	public void removeAt(int index) {
		owner.onShown(index);
	}

	ViewEventForwarder(DualPaneView owner) {
		this.owner = owner;
	}
}
