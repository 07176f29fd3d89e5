/*
 * Attaches the completion controller to an editor pane when that pane gains focus, and detaches it
 * when the pane loses focus.
 */
package com.vallaren.ui.tree;

import com.vallaren.editor.action.EditorPane;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class EditorFocusListener
    implements FocusListener
{

    public void focusGained(FocusEvent focusevent)
    {
        // The event source is cast to EditorPane, so this listener must be registered only on
        // EditorPane components; any other source throws ClassCastException.
        CompletionController.invokeAttach(controller, (EditorPane)focusevent.getSource());
    }

    public void focusLost(FocusEvent focusevent)
    {
        CompletionController.invokeDetach(controller, (EditorPane)focusevent.getSource());
    }

    private CompletionController controller;

    EditorFocusListener(CompletionController completioncontroller)
    {
        controller = completioncontroller;
        controller = completioncontroller;
    }
}
