/*
 * Ends tree editing as soon as the editor component loses focus; gaining focus does nothing.
 */
package com.vallaren.tree;


import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class EditorFocusListener implements FocusListener {
    private final NodeCellEditor owner;

    EditorFocusListener(NodeCellEditor owner) {
         super();
         this.owner = owner;
    }

    public void focusGained(FocusEvent e) {
    }

    public void focusLost(FocusEvent e) {
        // Calls stopEditing on the owner's tree, so an edit is ended when the user clicks away
        // instead of staying open.
        NodeCellEditor.getTree(owner).stopEditing();
    }
}
