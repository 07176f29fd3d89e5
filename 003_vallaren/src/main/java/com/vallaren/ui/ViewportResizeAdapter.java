/*
 * Turns each resize of the component it listens to into a fireStateChanged call on the
 * EditorContainer given at construction.
 */
package com.vallaren.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.Serializable;

public class ViewportResizeAdapter extends ComponentAdapter
        implements Serializable {
    protected ViewportResizeAdapter(EditorContainer viewport) {
        this.viewport = viewport;
    }

    public void componentResized(ComponentEvent event) {
        viewport.fireStateChanged();
    }

    private final EditorContainer viewport;
}
