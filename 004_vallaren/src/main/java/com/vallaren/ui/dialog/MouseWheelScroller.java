package com.vallaren.ui.dialog;

import com.vallaren.nativeinterface.win32.Win32Interface;
import com.vallaren.nativeinterface.win32.Win32MouseWheelListener;
import javax.swing.SwingUtilities;

/**
 * Receives mouse wheel events from the Win32 native interface and scrolls
 * the focused component of the main window accordingly.
 */

public class MouseWheelScroller implements Win32MouseWheelListener {

	/**
	 * The class verbosity.
	 */

	private static final boolean VERBOSE = false;

	/**
	 * The wheel delta reported for one notch.
	 */

	private static final int WHEEL_DELTA = 120;

	/**
	 * Accumulated wheel delta.
	 */

	private int accumulatedDelta;

	/**
	 * The main window
	 */

	private AppContext owner;

	/**
	 * Number of lines scrolled per wheel notch.
	 */

	private int scrollLines = 5;

	static int getAccumulatedDelta(MouseWheelScroller scroller) {
		return scroller.accumulatedDelta;
	}

	static void setAccumulatedDelta(MouseWheelScroller scroller, int accumulatedDelta) {
		scroller.accumulatedDelta = accumulatedDelta;
	}

	static AppContext getOwner(MouseWheelScroller scroller) {
		return scroller.owner;
	}

	static int getScrollLines(MouseWheelScroller scroller) {
		return scroller.scrollLines;
	}

	/**
	 * Installs a scroller for the given window if the Win32 interface is available.
	 */

	public static void install(AppContext context) {
		Win32Interface wi;

		if ((wi = Win32Interface.getInterface()) != null) {
			wi.setMouseWheelListener(new MouseWheelScroller(context));
		}
	}

	/**
	 * Schedules the scrolling for this wheel action on the event dispatch thread.
	 *
	 * @param     delta the wheel rotation
	 * @param     x
	 * @param     y
	 * @param     modifiers the modifier state
	 */

	public void mouseWheelMoved(int delta, int x, int y, int modifiers) {
		SwingUtilities.invokeLater(new WheelScrollTask(modifiers, delta, this, x, y));
	}

	/**
	 * Private constructor, used by install.
	 */

	private MouseWheelScroller(AppContext owner) {
		this.owner = owner;
	}
}
