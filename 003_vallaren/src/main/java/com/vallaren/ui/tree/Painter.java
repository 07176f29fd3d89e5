/*
 * Collects changed rectangles and, on the Swing thread, refreshes the overlay popups if any
 * rectangle contains the caret. enqueue posts this runnable only when the queue goes from empty to
 * one item, so a burst of rectangles costs one run. run copies and clears the queue under the
 * lock, then tests each rectangle against the caret line and column. If the refresher is already
 * scheduled, run only marks a pending refresh instead of refreshing at once.
 */
package com.vallaren.ui.tree;

import com.vallaren.util.Rectangle2;
import javax.swing.SwingUtilities;

import java.util.Vector;

class Painter implements Runnable {

	private final OverlayHost window;
	private Vector items;
	public void enqueue(final Rectangle2 rect) {
        synchronized (this) {
            this.items.addElement(rect);
            if (this.items.size() != 1) return;
        }
        SwingUtilities.invokeLater(this);
    }
    public void run() {
        Vector snapshot;
        synchronized (this) {
            snapshot = (Vector) this.items.clone();
            this.items.removeAllElements();
        }
        int i = 0;
		while (i < snapshot.size()) {
			if (((Rectangle2) snapshot.elementAt(i)).contains(OverlayHost.getCaretLine(this.window),
					OverlayHost.getCaretColumn(this.window)))
				break;
			++i;
		}
        if (i < snapshot.size()) {
        	if (OverlayHost.getRefresher(this.window).isScheduled()) OverlayHost.getRefresher(this.window).markPending();
        	else OverlayHost.refreshPopups(this.window, true);
        }
	}
    
    Painter(final OverlayHost window) {
		this.window = window;
		this.items = new Vector();
	}
}
