/*
 * Property-change listener that copies the new Boolean value of one named property onto an
 * ActionButton's enabled state, then resets the button's rollover flag and repaints it.
 */
package com.vallaren.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class EnabledChangeListener
	implements PropertyChangeListener
{
	private final ActionButton button;

	public void propertyChange(PropertyChangeEvent e)
	{
		if (e.getPropertyName().equals(decodeString("")))
		{
			Boolean enabled = (Boolean)e.getNewValue();
			button.setEnabled(enabled);
			// Resetting rollover drops any hover state that was set before the change, and the
			// repaint then shows the button in its new state.
			button.getModel().setRollover(false);
			button.repaint();
		}
	}

	EnabledChangeListener(ActionButton actionbutton)
	{
		button = actionbutton;
	}

	/**
	 * Subtracts the key's characters cyclically from the input's characters, adding 127 to any
	 * result that is zero or negative.
	 */
	private static String decodeString(String key)
	{
		char buffer[] = key.toCharArray();
		char keyChars[] = "".toCharArray();
		int bufferSize = buffer.length;
		int keyCount = keyChars.length;
		for (int index = 0; index < bufferSize; ++index)
		{
			int keyIndex = index % keyCount;
			int newChar = buffer[index] - keyChars[keyIndex];
			if (newChar <= 0)
			{
				newChar += 127;
			}
			buffer[index] = (char)newChar;
		}

		return new String(buffer);
	}
}
