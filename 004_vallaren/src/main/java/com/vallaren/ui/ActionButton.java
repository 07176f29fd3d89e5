/*
 * A toolbar-style JButton that takes its clicks and enabled state from one Action. setAction
 * registers that Action as the button's ActionListener and hooks a property listener onto it.
 * Every constructor runs init, so border, rollover and focus settings are the same whichever way
 * the button was built.
 */
package com.vallaren.ui;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;

import java.beans.PropertyChangeListener;

public class ActionButton extends JButton {

    /**
     * The action attached to this button.
     */
    Action action = null;

    /**
     * Listener for PropertyChangeEvent of action.
     */
    PropertyChangeListener actionListener = null;

    protected PropertyChangeListener createPropertyListener() {
        return new EnabledChangeListener(this);
    }

    private void init() {
        getModel().addChangeListener(new RolloverBorderListener(this));
        setBorderPainted(false);
        setRolloverEnabled(true);
        setRequestFocusEnabled(false);
        actionListener = createPropertyListener();
    }

    /**
     * Together with setRequestFocusEnabled(false) in init, returning false keeps the button out of
     * keyboard traversal as well as out of click focus.
     */
    public boolean isFocusTraversable() {
        return false;
    }

    public ActionButton(String s, Icon icon) {
        super(s, icon);
        init();
    }

    public ActionButton() {
        init();
    }

    public ActionButton(Icon icon) {
        super(icon);
        init();
    }

    public ActionButton(String s) {
        super(s);
        init();
    }

    /**
     * Overrides AbstractButton's own setAction without calling it, so text and icon are not copied
     * from the Action. Passing the current action does nothing, and passing null leaves the button
     * disabled.
     */
    public void setAction(Action action1) {
        if (action != action1) {
            if (action != null) {
                removeActionListener(action);
                action.removePropertyChangeListener(actionListener);
                setEnabled(false);
            }
            action = action1;
            if (action != null) {
                addActionListener(action);
                action.addPropertyChangeListener(actionListener);
                setEnabled(action.isEnabled());
            }
        }
    }
}
