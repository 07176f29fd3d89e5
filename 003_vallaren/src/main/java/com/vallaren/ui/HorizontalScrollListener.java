/*
 * Scroll-bar model listener that moves the viewport sideways: the source BoundedRangeModel's value
 * becomes the view position's x, and y stays as it was. Nothing happens when the ScrollPane has no
 * viewport.
 */
package com.vallaren.ui;

import javax.swing.BoundedRangeModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import java.awt.Point;
import java.io.Serializable;

public class HorizontalScrollListener implements ChangeListener, Serializable {
    protected HorizontalScrollListener(ScrollPane sp) {
        scrollContainer = sp;
    }

    public void stateChanged(ChangeEvent event) {
        EditorContainer vp = scrollContainer.getViewport();

        if (vp != null) {
            // The event source must be a BoundedRangeModel, or the cast throws ClassCastException.
            BoundedRangeModel brm =
                    (BoundedRangeModel) event.getSource();

            Point p = vp.getViewPosition();
            p.x = brm.getValue();
            vp.setViewPosition(p);
        }
    }

    private final ScrollPane scrollContainer;
}
