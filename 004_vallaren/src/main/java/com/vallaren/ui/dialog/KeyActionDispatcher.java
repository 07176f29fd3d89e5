/*
 * Key listener that maps keystrokes to Swing actions in an OpenHashTable, filled by bindKey and
 * emptied by reset. Pressed, released and typed events are all looked up the same way. A matched
 * action gets a ConsumableActionEvent carrying the key event's source and id instead of the key
 * event; if the action marks it consumed, the key event is consumed too, so the component and
 * later listeners skip it.
 */
package com.vallaren.ui.dialog;

import com.vallaren.checksum.OpenHashTable;
import javax.swing.Action;
import javax.swing.KeyStroke;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

// Dispatches key events to specific actions
class KeyActionDispatcher extends KeyAdapter {
	private final CompletionPopup owner;
	private OpenHashTable keyMap;

	public void reset() {
		keyMap.clear();
	}

	public void keyPressed(KeyEvent e) {
		// KeyStroke.getKeyStrokeForEvent gives different strokes for pressed, released and typed
		// events, so a binding fires only for the event kind its stroke describes.
		Action a = (Action) keyMap.get(KeyStroke.getKeyStrokeForEvent(e));

		if (a != null) {
			ConsumableActionEvent ae = new ConsumableActionEvent(e.getSource(),
					e.getID(), null);
			a.actionPerformed(ae);

			if (ae.isConsumed()) {
				e.consume();
			}
		}
	}

	public void keyReleased(KeyEvent e) {
		Action a = (Action) keyMap.get(KeyStroke.getKeyStrokeForEvent(e));

		if (a != null) {
			ConsumableActionEvent ae = new ConsumableActionEvent(e.getSource(),
					e.getID(), null);
			a.actionPerformed(ae);

			if (ae.isConsumed()) {
				e.consume();
			}
		}
	}

	public void keyTyped(KeyEvent e) {
		Action a = (Action) keyMap.get(KeyStroke.getKeyStrokeForEvent(e));

		if (a != null) {
			ConsumableActionEvent ae = new ConsumableActionEvent(e.getSource(),
					e.getID(), null);
			a.actionPerformed(ae);

			if (ae.isConsumed()) {
				e.consume();
			}
		}
	}

	KeyActionDispatcher(CompletionPopup o) {
		owner = o;
		keyMap = new OpenHashTable();
	}

	public void bindKey(KeyStroke stroke, Action a) {
		keyMap.put(stroke, a);
	}
}
