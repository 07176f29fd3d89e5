package com.vallaren.scroll;

import javax.swing.BoundedRangeModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import java.awt.Point;

/**
 *      This simple listener can be added to a range model (scrollbar) to
 *      update the viewport's y position when the scroll bar is moved
 */

class VerticalScrollListener
    implements ChangeListener, java.io.Serializable
{
    protected VerticalScrollListener( ScrollPane c ) {
        super();
        scrollPane = c;
    }

    public void stateChanged( final ChangeEvent e ) {
        final Viewport vp = scrollPane.getViewport();
        Point vpPos = null;

        if ( vp == null ) {
             return;
        }

        final BoundedRangeModel rm = (BoundedRangeModel)e.getSource();

        vpPos = vp.getViewPosition();
        vpPos.y = rm.getValue();
        vp.setViewPosition( vpPos );
    }
    private ScrollPane scrollPane;
}
