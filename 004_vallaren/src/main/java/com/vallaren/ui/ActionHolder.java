package com.vallaren.ui;

import javax.swing.Action;

/**
 * An action that performs the action handed to it with <code>setAction</code>
 * (the one of the active pane, or none).
 */
public class ActionHolder extends DelegatingAction {
    public void setAction(Action action) {
        setDelegate(action);
    }
}
