package com.vallaren.ui.dialog;

import com.vallaren.ui.EditorContainer;
import com.vallaren.editor.ScrollViewport;
import com.vallaren.editor.TextEditor;
import com.vallaren.frame.ResourceManager;
import javax.swing.JComponent;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;

final class WheelScrollTask implements Runnable {

	/**
	 * The modifiers associated with this mouse wheel action
	 */

	private final int modifiers;

	/**
	 * The actual rotation (positive or negative)
	 */

	private final int rotation;

	/**
	 * The holding wheeler
	 */

	private final MouseWheelScroller owner;

	/**
	 * The position of the event
	 */

	private final int posX;

	/**
	 * The position of the event
	 */

	private final int posY;

	/**
	 * Creates the task for one wheel action.
	 *
	 * @param     modifiers the modifiers
	 * @param     rotation the wheel rotation
	 * @param     owner the scroller that received the action
	 * @param     posX the event location
	 * @param     posY
	 */

	WheelScrollTask(int modifiers, int rotation, MouseWheelScroller owner, int posX, int posY) {
		super();
		this.modifiers = modifiers;
		this.rotation = rotation;
		this.owner = owner;
		this.posX = posX;
		this.posY = posY;
	}

	public void run() {
		/*
		 * scroll the focused text editor or scrollable component, unless a modifier is pressed;
		 * one wheel notch reports a delta of 120
		 */

		Component focusOwner = MouseWheelScroller.getOwner(owner).getFocusOwner();
		if ((focusOwner instanceof JComponent) && ((JComponent) focusOwner).hasFocus()) {
			;
		} else {
			return;
		}

		if (focusOwner != null) {
			if (focusOwner instanceof TextEditor) {
				ScrollViewport scrollPane = (ScrollViewport) focusOwner.getParent();
				if ((modifiers == 0)) {
					int firstLine = scrollPane.getFirstLine();
					int newFirst = (rotation > 0) ? (firstLine - (MouseWheelScroller.getScrollLines(owner) * rotation / 120)) : (firstLine + (MouseWheelScroller.getScrollLines(owner) * (-rotation) / 120));

					if (newFirst < 0) {
						newFirst = 0;
					}
					int lastLine = scrollPane.getEditor().getDocument().getLineCount() - 1;
					if (newFirst > lastLine) {
						newFirst = lastLine;
					}
					ResourceManager.requestWake();
					scrollPane.setFirstLine(newFirst);
				}
				return;
			} else if ((focusOwner instanceof Scrollable) && (focusOwner instanceof JComponent)) {
				Container parent = focusOwner.getParent();
				if ((parent instanceof EditorContainer) && (modifiers == 0)) {
					for (int n = 0; n < (Math.abs(rotation) * MouseWheelScroller.getScrollLines(owner) / 120); n++) {
						EditorContainer editPane = (EditorContainer) parent;
						Rectangle viewRect = editPane.getViewRect();
						int linePos = viewRect.y;
						int stride = ((Scrollable) focusOwner).getScrollableUnitIncrement(viewRect, SwingConstants.VERTICAL, -rotation);
						linePos = (rotation > 0) ? (linePos - stride) : (linePos + stride);
						if (linePos < 0) {
							linePos = 0;
						}
						if ((linePos + viewRect.height) > ((JComponent) focusOwner).getHeight()) {
							linePos = ((JComponent) focusOwner).getHeight() - viewRect.height;
						}
						editPane.setViewPosition(new Point(viewRect.x, linePos));
					}
					return;
				}
			}
		}
	}
}
