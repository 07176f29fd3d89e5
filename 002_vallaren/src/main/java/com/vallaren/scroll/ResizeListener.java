/*
 * Reports every resize of the component it listens to as a state change, by calling
 * fireStateChanged on the given Viewport.
 */
package com.vallaren.scroll;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.Serializable;

class ResizeListener extends ComponentAdapter implements Serializable {
    private Viewport target;

    /*
    ** componentResized
    */
    public void componentResized(ComponentEvent e) {
        target.fireStateChanged();
    }

    /*
    ** ResizeListener
    */
    protected ResizeListener(Viewport viewport) {
        target = viewport;
    }
}
