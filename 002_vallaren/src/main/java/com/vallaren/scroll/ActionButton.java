package com.vallaren.scroll;

import com.sun.java.swing.AbstractButton;
import com.sun.java.swing.Action;
import com.sun.java.swing.Icon;
import com.sun.java.swing.JButton;
import com.sun.java.swing.JComponent;

import java.beans.PropertyChangeListener;

public class ActionButton extends JButton 
{
	Action action;
	PropertyChangeListener actionListener;
	
	protected PropertyChangeListener createActionListener() 
	{
		return new EnabledPropertyListener(this);
	}

	private void initButton()
	{
		((AbstractButton) this).getModel().addChangeListener(new ButtonRolloverListener(this));
		((AbstractButton) this).setBorderPainted(false);
		((AbstractButton) this).setRolloverEnabled(true);
		((JComponent) this).setRequestFocusEnabled(false);
		actionListener = createActionListener();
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
