/*
 * Calls the ScrollPane's syncScrollBars on every change event, whatever the event's source or
 * content.
 */
package com.vallaren.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import java.io.Serializable;

public class ScrollRevalidateListener implements ChangeListener, Serializable {
    protected ScrollRevalidateListener(ScrollPane sp) {
        scrollContainer = sp;
    }

    public void stateChanged(ChangeEvent e) {
        scrollContainer.syncScrollBars();
    }

    private final ScrollPane scrollContainer;
}
