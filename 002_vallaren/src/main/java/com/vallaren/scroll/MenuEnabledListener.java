/*
 * Keeps an ActionMenuItem's enabled state in step with property changes: when an event's name
 * matches a decoded property name, its Boolean new value is applied and the item is repainted.
 */
package com.vallaren.scroll;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class MenuEnabledListener implements PropertyChangeListener
{
	private final ActionMenuItem menuItem;

	MenuEnabledListener(ActionMenuItem menuItem)
	{
		this.menuItem = menuItem;
	}

	public void propertyChange(PropertyChangeEvent pce) 
	{
		if (pce.getPropertyName().equals(decodeString("")))
		{
			// The cast assumes that the new value for this property is a Boolean.
			Boolean value = (Boolean) pce.getNewValue();
			menuItem.setEnabled(value.booleanValue());
			menuItem.repaint();
		}
	}

	// Shifts each character back by the matching key character, wrapping at 127.
	private static String decodeString(String s) 
	{
		char[] chr = s.toCharArray();
		char[] key = "".toCharArray();
		for (int i = 0, length = chr.length, kl = key.length; i < length; i++) {
			int decoded = chr[i] - key[i % kl];
			chr[i] = (char) (decoded <= 0 ? decoded + 127 : decoded);
		}
		return new String(chr);
	}

}
