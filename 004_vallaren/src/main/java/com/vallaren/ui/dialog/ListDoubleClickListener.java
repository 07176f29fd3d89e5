/*
 * Mouse listener for a CompletionPopup's suggestion list: one click selects the row under the
 * pointer, and a double click selects it and then accepts the selection.
 */
package com.vallaren.ui.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ListDoubleClickListener extends MouseAdapter {
	private final CompletionPopup list;

	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 1) {
			// locationToIndex gives -1 only for an empty list; below the last row it returns the
			// nearest index, so the last row is selected.
			int pos = CompletionPopup.getSuggestionList(list).locationToIndex(e.getPoint());

			if (pos != -1) {
				CompletionPopup.getSuggestionList(list).setSelectedIndex(pos);
			}
		} else if (e.getClickCount() == 2) {
			int pos = CompletionPopup.getSuggestionList(list).locationToIndex(e.getPoint());

			if (pos != -1) {
				CompletionPopup.getSuggestionList(list).setSelectedIndex(pos);

				// Accept the selection
				CompletionPopup.acceptSelection(list);
			}
		}
	}

	ListDoubleClickListener(CompletionPopup l) {
		list = l;
	}
}
