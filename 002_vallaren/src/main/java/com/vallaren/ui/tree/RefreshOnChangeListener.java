/*
 * ChangeListener that, on any state change, tells the completion controller to update its
 * suggestion box; the event's contents are not read.
 */
package com.vallaren.ui.tree;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RefreshOnChangeListener
    implements ChangeListener
{
    private CompletionController controller;

    public RefreshOnChangeListener(CompletionController completioncontroller)
    {
        controller = completioncontroller;
        controller = completioncontroller;
    }

    public void stateChanged(ChangeEvent changeevent)
    {
        CompletionController.invokeShowSuggestionBoxUpdate(controller);
    }
}
