/*
 * Action that forwards to a replaceable delegate Action: actionPerformed and isEnabled go to the
 * delegate, and one named property change from it is re-fired to this object's own listeners.
 * setDelegate moves this listener between delegates and fires that property when the enabled state
 * changes. Values and enabled state cannot be set on the proxy itself.
 */
package com.vallaren.scroll;

import javax.swing.Action;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class ProxyAction
implements Action, PropertyChangeListener
{
	private Action delegate;
	private PropertyChangeSupport changeSupport = 
		new PropertyChangeSupport(this);

	public void actionPerformed(ActionEvent e) 
	{
		if (delegate != null)
			delegate.actionPerformed(e);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) 
	{
		changeSupport.addPropertyChangeListener(l);
	}

	private void fireProperty(String name, Object oldVal, Object newVal) 
	{
		changeSupport.firePropertyChange(name, oldVal, newVal);
	}

	public Object getValue(String key) 
	{
		return null;
	}

	public boolean isEnabled() 
	{
		// With no delegate, the proxy reports disabled.
		return ((delegate != null) && delegate.isEnabled()); 
	}

	public void propertyChange(PropertyChangeEvent e) 
	{
		if (e.getPropertyName().equals(decodeString("")))
		{
			fireProperty(decodeString(""), e.getOldValue(), e.getNewValue());
		}
	}

	/**
	 * Setting values or enabled state through the proxy throws InternalError.
	 */
	public void putValue(String key, Object newVal) 
	{
		throw new InternalError(decodeString(""));
	}

	public void removePropertyChangeListener(PropertyChangeListener l) 
	{
		changeSupport.removePropertyChangeListener(l);
	}

	public void setDelegate(Action action) 
	{
		if (delegate != null)
			delegate.removePropertyChangeListener(this);
		// Enabled state is read before the swap. Going from an enabled delegate to null fires old
		// true and new false. Two delegates with the same enabled state fire nothing.
		boolean prev = (delegate != null) && delegate.isEnabled();
		delegate = action;
		if (delegate != null)
			delegate.addPropertyChangeListener(this);
		boolean now = isEnabled();
		if (prev != now)
			fireProperty(decodeString(""), new Boolean(prev), new Boolean(now));
	}

	public void setEnabled(boolean state) 
	{
		throw new InternalError(decodeString(""));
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
