package com.vallaren.scroll;

import javax.swing.Scrollable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Point;
import java.io.Serializable;

/**
 *      ScrollLayout is a layout manager for a viewport. It sizes the view
 *      to its preferred size, grown to the viewport's size where the view
 *      is positioned at the origin, and keeps the view position in range.
 */

class ScrollLayout implements java.awt.LayoutManager, Serializable
{
    protected ScrollLayout() {
        super();
    }


  public void addLayoutComponent( String name, Component comp ) {}
  public void removeLayoutComponent( Component comp ) {}


/**
 *      The preferred size of the viewport is the preferred
 *      size of the view -- or 0,0 if there is no child.
 */

    public Dimension preferredLayoutSize( Container parent ) {
        Viewport vp   = (Viewport)parent;
        Component v   = vp.getView();
        if ( v == null ) {
            return new Dimension(0,0);
        } else {
            if ( v instanceof Scrollable ) {
                return ((Scrollable)v).getPreferredScrollableViewportSize();
            } else {
                return v.getPreferredSize();
            }
        }
    }

/**
 *      The viewport will have a minimum size that's big enough
 *      to display something -- in this case there's probably
 *      about 4x4 pixels of image.
 */

    public Dimension minimumLayoutSize( Container parent ) {
        return new Dimension(4,4);
    }

/**
 *      Sets the size and position of the view within the viewport.
 */

    public void layoutContainer( Container parent ) {
        Viewport vp = (Viewport)parent;
        Component vw = vp.getView();
        Scrollable sv = null;

        if (vw == null) { return; }

        if ( vw instanceof Scrollable ) {
            sv = (Scrollable)vw;
        }
        vp.getInsets();

        Dimension viewPreferredSize = vw.getPreferredSize();
        Dimension vpSize = vp.getSize();
        Dimension extentSize;

        if ( sv != null ){
            if ( sv.getScrollableTracksViewportWidth() ) {
                 viewPreferredSize.width  = vpSize.width;
            }
            if ( sv.getScrollableTracksViewportHeight() ) {
                 viewPreferredSize.height  = vpSize.height;
            }
        }

        extentSize = vpSize;

        Point viewPosition = vp.getViewPosition();

        if ( viewPosition.y + extentSize.height > viewPreferredSize.height ) {
            // the bottom of the viewport is showing more than the preferred
            // size
            int displacement = viewPreferredSize.height - extentSize.height;
            viewPosition.y = (displacement < 0) ? 0 : displacement;
        }

        if ( viewPosition.x + extentSize.width  > viewPreferredSize.width  ) {
             // the viewport is showing beyond the preferred
             // size
             int displacement = viewPreferredSize.width  - extentSize.width;
             viewPosition.x  = (displacement < 0) ? 0 : displacement;
        }


        /*  Make the view fill out the viewport when the viewport is
         *  larger than the view and the view position is 0 on that axis.
         */

        if ( viewPosition.y ==  0 && vpSize.height > viewPreferredSize.height) {
             viewPreferredSize.height  = vpSize.height;
        }
        if ( viewPosition.x ==  0 && vpSize.width > viewPreferredSize.width) {
             viewPreferredSize.width  = vpSize.width;
        }
        vp.setViewSize( viewPreferredSize );
        vp.setViewPosition( viewPosition );
    }
} // End Class ScrollLayout
