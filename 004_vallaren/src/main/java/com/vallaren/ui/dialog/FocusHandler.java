/*
 * Attaches the popup to an editor when that editor gains focus and detaches it when focus is lost.
 * The event source is cast to EditorComponent, so this listener suits only components of that
 * type.
 */
package com.vallaren.ui.dialog;

import com.vallaren.lexer.EditorComponent;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class FocusHandler implements FocusListener
{
    private final CompletionPopup popup;

    public void focusGained(FocusEvent e)
    {
        CompletionPopup.attachEditor(popup, (EditorComponent)e.getSource());
    }

    public void focusLost(FocusEvent e)
    {
        CompletionPopup.detachEditor(popup, (EditorComponent)e.getSource());
    }

    FocusHandler(CompletionPopup popup)
    {
        this.popup=popup;
    }
}
