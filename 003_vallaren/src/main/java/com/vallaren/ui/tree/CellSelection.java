/*
 * Runnable that shows a document's tab in the pane opposite the active one and can move the caret
 * there; an entry with no tab (index -1) does nothing.
 */
package com.vallaren.ui.tree;


final class CellSelection implements Runnable {
	
	private final AppContext owner;
	private final NodeRef target;

	@Override
	public void run() {
		final int target = this.owner.getDocumentTabs().indexOfDocument(this.target.entry);
		if (target != -1) {
			switch (this.owner.getPaneView().getMode()) {
				case 1:
					this.owner.getPaneView().setMode(2);
					break;
			}
			// With panes 0 and 1, one minus the active index picks the other pane: active 0 gives
			// 1.
			final int c = 1 - this.owner.getPaneView().getActiveIndex();
			this.owner.getPaneView().setPaneValue(c, target);
			this.owner.getPaneView().getPaneContent(c).requestFocus();
			// A target index of 3 moves the caret to 2; 0 or below leaves the caret alone.
			if (this.target.index > 0) {
                this.owner.getDocumentTabs().moveCaretTo(this.target.index - 1);
            }
		}
	}
	
	CellSelection(final AppContext owner, final NodeRef target) {
		this.owner = owner;
		this.target = target;
	}
}
