package com.vallaren.ui;

import javax.swing.Action;

/**
 * An action of the action registry that performs the action handed to it with
 * <code>setHandler</code> (the handler of the current document, or none).
 */
public class ActionItem extends ActionHolder {
    public void setHandler(Action handler) {
        setDelegate(handler);
    }
}
