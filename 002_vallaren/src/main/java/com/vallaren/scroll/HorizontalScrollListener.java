package com.vallaren.scroll;

import javax.swing.BoundedRangeModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import java.awt.Point;

/**
 *      This simple listener can be added to a range model (scrollbar) to
 *      update the viewport's x position when the scroll bar is moved
 */

class HorizontalScrollListener
    implements ChangeListener, java.io.Serializable
{
    protected HorizontalScrollListener( ScrollPane c ) {
        super();
        scrollPane = c;
    }

    public void stateChanged( final ChangeEvent e ) {
        final Viewport vp = scrollPane.getViewport();
        Point vpPos;

        if ( vp == null ) {
             return;
        }

        final BoundedRangeModel rm = (BoundedRangeModel)e.getSource();

        vpPos = vp.getViewPosition();
        vpPos.x = rm.getValue();
        vp.setViewPosition( vpPos );
    }
    private ScrollPane scrollPane;
}
