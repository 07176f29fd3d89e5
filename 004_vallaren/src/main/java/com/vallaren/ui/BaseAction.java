/*
 * Partial Action implementation that leaves only actionPerformed to subclasses. It always reports
 * itself as enabled and returns null for every value. It ignores listener registration and
 * setEnabled, and putValue throws an InternalError instead of storing anything.
 */
package com.vallaren.ui;

import javax.swing.Action;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

public abstract class BaseAction implements Action
{
	public abstract void actionPerformed(ActionEvent actionevent);

	public void addPropertyChangeListener(PropertyChangeListener propertychangelistener)
	{
	}

	public Object getValue(String s)
	{
		return null;
	}

	public boolean isEnabled()
	{
		return true;
	}

	public void putValue(String s, Object obj)
	{
		throw new InternalError(decodeString(""));
	}

	public void removePropertyChangeListener(PropertyChangeListener propertychangelistener)
	{
	}

	public void setEnabled(boolean flag)
	{
	}

	/**
	 * Builds the result by subtracting the key's characters from the input's characters in turn,
	 * repeating the key as needed, and adds 127 whenever the difference is zero or negative.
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
