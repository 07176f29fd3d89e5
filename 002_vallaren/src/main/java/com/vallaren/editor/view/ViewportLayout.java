/*
 * Sizes the text view inside a GridViewport. The view starts at its preferred size, is stretched
 * to the viewport in each direction its Scrollable says it tracks, and is then padded by the
 * viewport size less one character cell, so the last row and column can still scroll to the
 * top-left corner. The scroll position is captured before the resize and put back afterwards. The
 * preferred layout size comes from the view's Scrollable viewport size when it has one.
 */
package com.vallaren.editor.view;

import com.vallaren.scroll.Viewport;
import javax.swing.Scrollable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Point;
import java.io.Serializable;

/**
 * Layout used to size the current view in a GridViewport.
 *
 */

class ViewportLayout implements LayoutManager, Serializable {

	protected ViewportLayout() {
		super();
	}

    public void addLayoutComponent(String name, Component c) { }

    public void layoutContainer(Container parent) {
        // The cast ties this layout to GridViewport; any other parent container throws
        // ClassCastException.
        GridViewport vp = (GridViewport) parent;
        Component view = vp.getView();

        if (view == null) {
            return;
        }

        Scrollable scrollable = null;
        if (view instanceof Scrollable) {
            scrollable = (Scrollable) view;
        }
        vp.getInsets();

        Dimension viewPrefSize = view.getPreferredSize();
        Dimension vpSize = vp.getSize();
        Dimension extentSize = vpSize;
        // viewSize and viewPrefSize are the same Dimension object, so the changes below are made
        // to the preferred-size result itself.
        Dimension viewSize = viewPrefSize;

        if (scrollable != null) {
            if (scrollable.getScrollableTracksViewportWidth()) {
                viewSize.width = vpSize.width;
            }
            if (scrollable.getScrollableTracksViewportHeight()) {
                viewSize.height = vpSize.height;
            }
        }

        // Keep the current view position across the resize
        Point viewPosition = vp.getViewPosition();

        // Pad the view size by the viewport extent less one column and one row
        viewSize.width += extentSize.width - vp.getEditor().getCharWidth();
        // For a preferred width of 800, a viewport 400 wide and 8-pixel characters, the width
        // becomes 800 + 400 - 8 = 1192; the height is padded the same way using the line height.
        viewSize.height += extentSize.height - vp.getEditor().getLineHeight();
        vp.setViewSize(viewSize);
        // Putting back the saved position keeps the same first row and column visible after
        // GridViewport.setViewSize resizes the view.
        vp.setViewPosition(viewPosition);
    }
    /**
     * A fixed minimum that does not depend on the view.
     */
    public Dimension minimumLayoutSize(Container parent) { return new Dimension(4, 4); }
    public Dimension preferredLayoutSize(Container parent) {
        Viewport vp = (Viewport)parent;
        Component view = vp.getView();
        Dimension result;

        if (view == null) {
            // With no view the viewport asks for no space.
            result = new Dimension(0, 0);
        } else if (view instanceof Scrollable) {
            result = ((Scrollable)view).getPreferredScrollableViewportSize();
        } else {
            result = view.getPreferredSize();
        }
        return result;
    }
    public void removeLayoutComponent(Component c) { }
}
