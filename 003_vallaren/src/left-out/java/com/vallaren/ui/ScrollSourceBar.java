/*
 * Scroll bar whose step sizes follow the viewport of the ScrollPane given at construction. Each
 * time Swing asks for a block or unit step, it reads the host's current viewport, lets a
 * Scrollable view decide, and otherwise falls back as noted below.
 */
package com.vallaren.ui;

import javax.swing.JScrollBar;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

public class ScrollSourceBar extends JScrollBar {

	private final ScrollPane host;

	public int getBlockIncrement(int direction) {
		EditorContainer v = host.getViewport();
		if (v == null)
			return super.getBlockIncrement(direction);
		if (v.getView() instanceof Scrollable)
			return ((Scrollable) v.getView()).getScrollableBlockIncrement(v.getViewRect(), getOrientation(), direction);
		else {
			// A view that is not Scrollable pages by one whole visible extent: with a view rect
			// 300 tall, a vertical block step is 300.
			if (getOrientation() == SwingConstants.VERTICAL)
				return v.getViewRect().height;
			else
				return v.getViewRect().width;
		}
	}

	/**
	 * A non-Scrollable view gets the JScrollBar default unit step, not a viewport-sized one as for
	 * block steps.
	 */
	public int getUnitIncrement(int direction) {
		EditorContainer v = host.getViewport();
		if (v != null && v.getView() instanceof Scrollable)
			return ((Scrollable) v.getView()).getScrollableUnitIncrement(v.getViewRect(), getOrientation(), direction);
		else
			return super.getUnitIncrement(direction);
	}

	public ScrollSourceBar(ScrollPane sp, int orientation) {
		super(orientation);
		this.host = sp;
		this.putClientProperty(decodeString(""), new Boolean(false));
	}
	
	// Shifts each character back by the matching key character, wrapping into the 1..127 range.
	private static String decodeString(String str) {
		char[] src = str.toCharArray();
		char[] enc = "".toCharArray();

		int a = src.length;
		int b = enc.length;

		for (int i = 0; i < a; i++) {
			int dec = src[i] - enc[i % b];
			if (dec <= 0) {
				dec += 127;
			}
			src[i] = (char) dec;
		}

		return new String(src);

	}
}
