package com.vallaren.editor.action;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusHandler extends FocusAdapter {

    private EditorPane editorPane;

    /**
     * Invoked when a component gains the keyboard focus.
     */
    @Override
    public void focusGained(FocusEvent evt) {
        editorPane.setCaretEnabled(true);
    }

    /**
     * Invoked when a component loses the keyboard focus.
     */
    @Override
    public void focusLost(FocusEvent evt) {
        editorPane.setCaretEnabled(false);
    }

    FocusHandler(EditorPane p) {
        this.editorPane = p;
        editorPane = p;
    }

}
