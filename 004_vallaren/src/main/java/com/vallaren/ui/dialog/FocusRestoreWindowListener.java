package com.vallaren.ui.dialog;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class FocusRestoreWindowListener extends WindowAdapter {
	private final AppContext frame;
	private final Action cancelAction;
	private boolean activated;

	public void windowActivated(WindowEvent e) {
		activated = true;

		// Run the stored action if the setting is enabled
		if (((Boolean) frame.getLicenseManager().getSettings().getValue(decodeString("")))
				.booleanValue()) {
			AppContext.actions(frame).getAction(decodeString("")).actionPerformed(
					null);
		}

		// If we have a stashed component, then use that component
		if (AppContext.getFocusedComponent(frame) != null) {
			if (AppContext.getFocusedComponent(frame).isShowing()) {
				// Make sure this gets the focus
				AppContext.getFocusedComponent(frame).requestFocus();

				// Notify explicitly if it did not get the focus
				if (AppContext.getFocusedComponent(frame) instanceof JComponent
						&& !((JComponent) AppContext.getFocusedComponent(frame)).hasFocus()) {
					((JComponent) AppContext.getFocusedComponent(frame)).dispatchEvent(new java.awt.event.FocusEvent(AppContext.getFocusedComponent(frame), java.awt.event.FocusEvent.FOCUS_GAINED)); // Explicitly notify
				}

				// Clear the reference
				AppContext.setFocusedComponent(frame, null);
			}
		}
	}

	public void windowClosing(WindowEvent e) {
		cancelAction.actionPerformed(null);
	}

	public void windowDeactivated(WindowEvent e) {
		activated = false;

		AppContext.setFocusedComponent(frame, frame.getFocusOwner());

		// Is this a null component?
		if (AppContext.getFocusedComponent(frame) == null) {
			// Fall back to searching the frame for a component
			AppContext.setFocusedComponent(frame, SwingUtilities.findFocusOwner(frame));

			// Do we have a swing component?
			if (AppContext.getFocusedComponent(frame) != null) {
				((JComponent) AppContext.getFocusedComponent(frame)).dispatchEvent(new java.awt.event.FocusEvent(AppContext.getFocusedComponent(frame), java.awt.event.FocusEvent.FOCUS_LOST)); // Explicitly notify
			}
		}
	}

	FocusRestoreWindowListener(Action closeAction, AppContext f) {
		cancelAction = closeAction;
		frame = f;
	}

	private static String decodeString(String s) {
		char data[] = s.toCharArray();
		char key[] = "".toCharArray();

		int length = data.length;
		int modulus = key.length;

		for (int i = 0; i < length; i++) {
			int k = key[i % modulus];
			int n = data[i] - k;

			// Handle wraparound rule
			if (n <= 0) {
				n += 127;
			}

			data[i] = (char) n;
		}

		return new String(data);
	}
}
