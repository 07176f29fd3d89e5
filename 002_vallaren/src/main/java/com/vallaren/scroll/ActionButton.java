/*
 * A JButton bound to an Action that it tracks in its own field. Every constructor calls
 * initButton, which adds a rollover listener, hides the border, refuses focus and creates the
 * property listener. setAction moves that listener and the button's action listener from the old
 * Action to the new one, and copies the new Action's enabled state.
 */
package com.vallaren.scroll;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

import java.beans.PropertyChangeListener;

public class ActionButton extends JButton 
{
	Action action;
	PropertyChangeListener actionListener;
	
	protected PropertyChangeListener createEnabledListener() 
	{
		return new EnabledPropertyListener(this);
	}

	private void initButton()
	{
		this.getModel().addChangeListener(new ButtonRolloverListener(this));
		this.setBorderPainted(false);
		this.setRolloverEnabled(true);
		this.setRequestFocusEnabled(false);
		actionListener = createEnabledListener();
	}

	public boolean isFocusTraversable() 
	{
		return false;
	}

	public ActionButton() 
	{
		super();
		initButton();
	}

	public ActionButton(String text)
	{
		super(text);
		initButton();
	}

	public ActionButton(Icon icon)
	{
		super(icon);
		initButton();
	}

	public ActionButton(String text, Icon icon)
	{
		super(text, icon);
		initButton();
	}

	public void setAction(Action a) 
	{
		if (action != a)
		{
			if (action != null)
			{
				removeActionListener(action);
				action.removePropertyChangeListener(actionListener);
				// A button left with no Action stays disabled.
				setEnabled(false);
			}
			action = a;
			if (action != null)
			{
				addActionListener(action);
				action.addPropertyChangeListener(actionListener);
				setEnabled(action.isEnabled());
			}
		}
	}

}
