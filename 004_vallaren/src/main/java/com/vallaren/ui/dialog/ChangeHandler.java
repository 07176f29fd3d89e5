/*
 * Swing ChangeListener that forwards every state change to the popup's refreshPending and ignores
 * the event's contents.
 */
package com.vallaren.ui.dialog;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ChangeHandler implements ChangeListener
{
    private final CompletionPopup popup;

    public void stateChanged(ChangeEvent e)
    {
        CompletionPopup.refreshPending(popup);
    }

    public ChangeHandler(CompletionPopup popup)
    {
        this.popup=popup;
    }
}
