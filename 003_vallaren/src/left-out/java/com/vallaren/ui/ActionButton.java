package com.vallaren.ui;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

import java.beans.PropertyChangeListener;

//
// A rollover button without a painted border that is bound to an Action and
// listens to the action's property changes.
//
public class ActionButton extends JButton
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
                getModel().addChangeListener(new RolloverBorderListener(this));
                setBorderPainted(false);
                setRolloverEnabled(true);
		setRequestFocusEnabled(false);
		actionListener = createActionPropertyChangeListener();
	}

	protected PropertyChangeListener createActionPropertyChangeListener() {
		return new ButtonEnabledListener(this);
	}

	public ActionButton(String text, Icon icon) {
		super(text, icon);
		initButton();
	}

	public ActionButton() {
		super();
		initButton();
	}

	public ActionButton(Icon icon) {
		super(icon);
		initButton();
	}

	public ActionButton(String text) {
		super(text);
		initButton();
	}
}

// end of file
