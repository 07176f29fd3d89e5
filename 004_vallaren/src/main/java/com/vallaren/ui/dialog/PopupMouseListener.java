/*
 * Mouse listener that shows a screen-aware popup menu over an editor component, at the pointer,
 * whenever a mouse event is the platform's popup trigger.
 */
package com.vallaren.ui.dialog;

import com.vallaren.ui.ScreenAwarePopupMenu;
import com.vallaren.lexer.EditorComponent;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PopupMouseListener extends MouseAdapter {
	private final EditorComponent source;
	private final ScreenAwarePopupMenu popupHandler;

	public void mouseClicked(MouseEvent e) {
		showPopup(e);
	}

	public void mousePressed(MouseEvent e) {
		showPopup(e);
	}

	public void mouseReleased(MouseEvent e) {
		showPopup(e);
	}

	PopupMouseListener(EditorComponent t, ScreenAwarePopupMenu pm) {
		source = t;
		popupHandler = pm;
	}

	/**
	 * Press, release and click all call this, since platforms differ in which of these events
	 * carries the popup trigger flag.
	 */
	private void showPopup(MouseEvent e) {
		if (e.isPopupTrigger()) {
			popupHandler.showWithinScreen(source, e.getX(), e.getY());
		}
	}
}
