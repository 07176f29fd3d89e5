package com.vallaren.ui;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

import java.beans.PropertyChangeListener;

/*
 * A button that is bound to an Action and listens to the action's property
 * changes.
 */
public class SimpleActionButton extends JButton
{
	Action action = null;
	PropertyChangeListener actionListener = null;

	public void setAction(Action newAction) {
		if(action == newAction) {
			return;

		} else if(action != null) {
			removeActionListener(action);
			action.removePropertyChangeListener(actionListener);
			setEnabled(false);
		}

		action = newAction;

		if(action != null) {
			addActionListener(action);
			action.addPropertyChangeListener(actionListener);
			setEnabled(action.isEnabled());
		}
	}

     //****
     // We don't want the buttons to take the focus, so we override this method.
     //****
    public boolean isFocusTraversable() {
        return false;
    }


	private void initButton() {
		actionListener = createActionPropertyChangeListener();
	}

	protected PropertyChangeListener createActionPropertyChangeListener() {
		return new ButtonEnabler(this);
	}

	public SimpleActionButton(String text, Icon icon) {
		super(text, icon);
		initButton();
	}

	public SimpleActionButton() {
		super();
		initButton();
	}

	public SimpleActionButton(Icon icon) {
		super(icon);
		initButton();
	}

	public SimpleActionButton(String text) {
		super(text);
		initButton();
	}
}

// end of file
