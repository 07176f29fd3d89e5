/*
 * Forwards each resize of the watched component to CompletionPopup.onNoop with the popup it was
 * built for; moves are ignored.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ComponentResizeAdapter extends ComponentAdapter {

    private final CompletionPopup owner;

    ComponentResizeAdapter(final CompletionPopup owner) {
        this.owner = owner;
    }

    public void componentResized(final ComponentEvent e) {
        CompletionPopup.onNoop(this.owner);
    }

    public void componentMoved(final ComponentEvent e) {
    }

}
