package com.vallaren.ui.dialog;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class CellCursorListener extends MouseMotionAdapter {
	private final RowEditor view;

	public void mouseMoved(MouseEvent e) {
		// Get the point relative to the viewport
		int x = e.getX();
		int y = e.getY();

		// Convert the point to cell coordinates
		int row = view.getRowAt(x, y);
		int col = view.getColumnAt(x, y);

		// Find the cell span if one exists
		GridCell c = null;
		if ((row >= 0) && (col >= 0)) {
			c = ((ConsoleView) view.getDocument()).findSpanAt(col, row);
		}

		// Is this a valid cell?
		if (c != null) {
			view.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		} else {
			view.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
		}
	}

	CellCursorListener(RowEditor t) {
		view = t;
	}
}
