package com.vallaren.ui.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TableDoubleClickListener extends MouseAdapter {
	private final RowEditor table;
	private final AppContext frame;

	public void mouseClicked(MouseEvent e) {
		// If this is a double click, then
		// open the cell's value.
		if (e.getClickCount() == 2) {
			// Get the current mouse position in the table
			int x = e.getX();
			int y = e.getY();

			// Convert this to cell coordinates
			int row = table.getNearestRow(x, y);
			int col = table.getNearestColumn(x, y);

			// Find the cell
			GridCell c = ((ConsoleView) table.getDocument()).findSpanAt(col,
					row);

			// If we have a cell, then call the handler
			if (c != null) {
				RowEditor.getFrame(table).getDocumentManager().openDocumentThen(c.item, new FocusTabRunnable(frame, c),
						false);
			}
		}
	}

	TableDoubleClickListener(AppContext f, RowEditor t) {
		frame = f;
		table = t;
	}
}
