/*
 * Key listener that does not act on a key press at once but queues a KeyDispatchTask holding the
 * event, listener and FindDialog for later running on the Swing event thread.
 */
package com.vallaren.ui.dialog;

import javax.swing.SwingUtilities;

import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class DeferredKeyListener extends KeyAdapter {
	private final ActionListener listener;
	private final FindDialog target;

	public void keyPressed(KeyEvent e) {
		SwingUtilities.invokeLater(new KeyDispatchTask(listener, e, target));
	}

	DeferredKeyListener(ActionListener l, FindDialog b) {
		listener = l;
		target = b;
	}
}
