/*
 * Mouse listener that turns a press's y position into a row by dividing by the line height, e.g.
 * y=37 with height 16 gives row 2, and passes it to the ToggleRowView.
 */
package com.vallaren.ui.dialog;


import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ListPressSelector extends MouseAdapter {
	private final ToggleRowView list;

	public void mousePressed(MouseEvent e) {
		// Convert to selection point
		int line = e.getY() / ToggleRowView.getRowView(list).getLineHeight();

		// Handle the selection
		ToggleRowView.handleRowClick(list, line);
	}

	ListPressSelector(ToggleRowView list2) {
		list = list2;
	}
}
