package com.vallaren.ui;

import javax.swing.Scrollable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Point;
import java.io.Serializable;

//Stateless layout for EditorContainer containers.
public class ViewportLayout implements LayoutManager, Serializable
{

    public void addLayoutComponent(String name, Component c) {
    }


    public void layoutContainer(Container parent) {
        EditorContainer vp = (EditorContainer)parent;
        Component view = vp.getView();
        Scrollable scrollableView = null;

        if(view == null)
            return;

        if(view instanceof Scrollable)
            scrollableView = (Scrollable)view;

        parent.getInsets();
        Dimension viewPreferredSize = view.getPreferredSize();
        Dimension viewportSize = vp.getSize();
        Dimension _extetSize = viewportSize;
        Dimension extentSize = viewPreferredSize;

        if(scrollableView != null) {
            if(scrollableView.getScrollableTracksViewportWidth())
                extentSize.width = viewportSize.width;
            if(scrollableView.getScrollableTracksViewportHeight())
                extentSize.height = viewportSize.height;
        }

        Point p = vp.getViewPosition();

        // If the view is smaller than the current viewport size, we
        // may have to slide the view right/down to fill the empty
        // space. If not, back up the viewport origin if the last
        // component is completely visible.
        if((p.y + _extetSize.height) > extentSize.height) {
            p.y = extentSize.height - _extetSize.height;
            if(p.y < 0)
                p.y = 0;
        }

        if((p.x + _extetSize.width) > extentSize.width) {
            p.x = extentSize.width - _extetSize.width;
            if(p.x < 0)
                p.x = 0;
        }

        // Now that the viewport origin is up to date, extend the viewport
        // extent, if necessary.
        if(p.y == 0 && viewportSize.height > viewPreferredSize.height)
            viewPreferredSize.height = viewportSize.height;

        if(p.x == 0 && viewportSize.width > viewPreferredSize.width)
            viewPreferredSize.width = viewportSize.width;


        vp.setViewExtent(viewPreferredSize);
        vp.setViewPosition(p);
    }


    public Dimension minimumLayoutSize(Container parent) {
        return new Dimension(4, 4);
    }


    protected ViewportLayout() {
    }


    public Dimension preferredLayoutSize(Container parent) {
        Component view = ((EditorContainer)parent).getView();

        if(view == null)
            return new Dimension(0, 0);

        if(view instanceof Scrollable)
            return ((Scrollable)view).getPreferredScrollableViewportSize();
        else
            return view.getPreferredSize();
    }


    public void removeLayoutComponent(Component c) {
    }

}
