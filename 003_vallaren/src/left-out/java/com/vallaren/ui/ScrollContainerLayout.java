/*
 * Lays out a ScrollPane by reading its component fields directly: the main viewport, a band above
 * it (rowHeaderViewport), a band to its left (columnHeaderViewport), vertical and horizontal bars,
 * and the rowHeader and corner components. layoutContainer carves these from the inner area in a
 * fixed order: top band, left band, vertical bar, horizontal bar, then a second check for the
 * vertical bar. It then sets every bound and finally calls syncScrollBars. cornerHeight and
 * cornerWidth act as bar policies: 22 and 32 always show a bar, 20 and 30 show it when the view
 * does not fit, and 21 and 31 keep it hidden and out of the size calculations.
 */
package com.vallaren.ui;

import javax.swing.JScrollPane;
import javax.swing.Scrollable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

public class ScrollContainerLayout implements LayoutManager {
    /**
     * The ScrollPane whose fields every method reads; the Container passed to the layout methods
     * supplies only its size and insets.
     */
    private final ScrollPane scrollContainer;

    /**
     * No-op, because components are read from the ScrollPane's fields on each pass rather than
     * registered here.
     */
    public void addLayoutComponent(String s, Component comp) {
    }

    /**
     * Gives the viewport area inside pane from the current on-screen sizes of the bands and
     * visible bars, not their preferred sizes. Example: pane 300x200, insets of 2 all round, a
     * visible top band 20 high and a visible vertical bar 15 wide give x 2, y 22, width 281 and
     * height 176.
     */
    public Rectangle getViewportBounds(JScrollPane pane) {
        Rectangle pb = new Rectangle(pane.getSize());
        Insets insets = pane.getInsets();
        pb.x = insets.left;
        pb.y = insets.top;
        pb.width -= insets.left + insets.right;
        pb.height -= insets.top + insets.bottom;

        // The top band is measured by its current height and shifts the area down.
        if (scrollContainer.rowHeaderViewport != null &&
                scrollContainer.rowHeaderViewport.isVisible()) {
            int rhw = scrollContainer.rowHeaderViewport.getHeight();
            pb.y += rhw;
            pb.height -= rhw;
        }

        // The left band is measured by its current width and shifts the area right.
        if (scrollContainer.columnHeaderViewport != null &&
                scrollContainer.columnHeaderViewport.isVisible()) {
            int chh = scrollContainer.columnHeaderViewport.getWidth();
            pb.x += chh;
            pb.width -= chh;
        }

        // Bars count only when visible, so the result follows the last layoutContainer pass.
        if (scrollContainer.verticalBar != null &&
                scrollContainer.verticalBar.isVisible()) {
            pb.width -= scrollContainer.verticalBar.getWidth();
        }

        if (scrollContainer.horizontalBar != null &&
                scrollContainer.horizontalBar.isVisible()) {
            pb.height -= scrollContainer.horizontalBar.getHeight();
        }

        return pb;
    }

    public void layoutContainer(Container parent) {
        // Inner area after insets; the viewport gets whatever remains once the bands and bars have
        // taken their share.
        Rectangle available_bounds = new Rectangle(parent.getSize());
        Insets insets = parent.getInsets();
        available_bounds.x = insets.left;
        available_bounds.y = insets.top;
        available_bounds.width -= insets.left + insets.right;
        available_bounds.height -= insets.top + insets.bottom;

        // colHead is the top band that goes to rowHeaderViewport; its x and width are settled only
        // after the left band and bars have taken space.
        Rectangle colHead = new Rectangle(0, available_bounds.y, 0, 0);

        if (scrollContainer.rowHeaderViewport != null &&
                scrollContainer.rowHeaderViewport.isVisible()) {
            int h = scrollContainer.rowHeaderViewport.getPreferredSize().height;
            colHead.height = h;
            available_bounds.y += h;
            available_bounds.height -= h;
        }

        // rowHead is the left band that goes to columnHeaderViewport; its y and height are settled
        // later in the same way.
        Rectangle rowHead = new Rectangle(available_bounds.x, 0, 0, 0);

        if (scrollContainer.columnHeaderViewport != null &&
                scrollContainer.columnHeaderViewport.isVisible()) {
            int w = scrollContainer.columnHeaderViewport.getPreferredSize().width;
            rowHead.width = w;
            available_bounds.x += w;
            available_bounds.width -= w;
        }

        // All zero, so every sbInsets term below adds nothing.
        Insets sbInsets = new Insets(0, 0, 0, 0);
        // Both bands line up with the viewport's left and top edges.
        colHead.x = available_bounds.x;
        rowHead.y = available_bounds.y;
        Component view = (scrollContainer.viewport != null) ? scrollContainer.viewport.getView() : null;
        Dimension viewPrefSize =
                (view != null) ? view.getPreferredSize() : new Dimension(0, 0);
        // The extent is the area before any bar is removed; with no viewport both sizes are 0x0,
        // so as-needed bars stay hidden.
        Dimension extentSize =
                (scrollContainer.viewport != null) ? available_bounds.getSize() : new Dimension(0, 0);
        Rectangle vSBR = new Rectangle(0, available_bounds.y - sbInsets.top, 0, 0);
        // the vertical bar shows for policy 22, or for policy 20 when the view is taller than the extent
        boolean canScroll = (scrollContainer.cornerHeight == 22);

        if (!canScroll) {
            if (scrollContainer.cornerHeight == 20) {
                if (viewPrefSize.height > extentSize.height) {
                    canScroll = true;
                }
            }
        }

        // The vertical bar takes its preferred width from the right edge. Example: area x 30 and
        // width 200 with a bar 15 wide give area width 185 and vSBR.x 215.
        if (scrollContainer.verticalBar != null && canScroll) {
            int w = scrollContainer.verticalBar.getPreferredSize().width;
            available_bounds.width -= w;
            vSBR.x = available_bounds.x + available_bounds.width + sbInsets.right;
            vSBR.width = w;
        }

        Rectangle hSBR = new Rectangle(available_bounds.x - sbInsets.left, 0, 0, 0);
        // the horizontal bar shows for policy 32, or for policy 30 when the view is wider than the extent
        boolean canScrollHorizontally = (scrollContainer.cornerWidth == 32);

        if (!canScrollHorizontally) {
            if (scrollContainer.cornerWidth == 30) {
                if (viewPrefSize.width > extentSize.width) {
                    canScrollHorizontally = true;
                }
            }
        }

        // The horizontal bar takes its preferred height from the bottom, and hSBR.y lands just
        // below the shrunk area.
        if (scrollContainer.horizontalBar != null && canScrollHorizontally) {
            int h = scrollContainer.horizontalBar.getPreferredSize().height;
            available_bounds.height -= h;
            hSBR.y = available_bounds.y + available_bounds.height + sbInsets.bottom;
            hSBR.height = h;

            if (scrollContainer.verticalBar != null && !canScroll) {
                if (scrollContainer.cornerHeight != 21) {
                    // the horizontal bar took height, so the view may now need the vertical bar too
                    Dimension newExtentSize = available_bounds.getSize();
                    // Example: a view 190 high in an extent 200 high needs no vertical bar at
                    // first, but a horizontal bar 15 high leaves 185, so the bar is now needed.
                    canScroll = (viewPrefSize.height > newExtentSize.height);

                    if (canScroll) {
                        int vsbn_width = scrollContainer.verticalBar.getPreferredSize().width;
                        available_bounds.width -= vsbn_width;
                        vSBR.x = available_bounds.x + available_bounds.width + sbInsets.right;
                        vSBR.width = vsbn_width;
                    }
                }
            }
        }

        // Bar lengths and band extents are set only now, after both bars have taken their share,
        // so all of them match the final viewport size.
        vSBR.height =
                available_bounds.height + sbInsets.top + sbInsets.bottom;
        hSBR.width = available_bounds.width + sbInsets.left + sbInsets.right;
        rowHead.height = available_bounds.height;
        colHead.width = available_bounds.width;

        // With no rowHeader, the horizontal bar stretches left under the left band to fill that
        // cell. Example: a left band 40 wide moves hSBR.x left by 40 and widens the bar by 40.
        if (scrollContainer.horizontalBar != null &&
                canScrollHorizontally &&
                scrollContainer.rowHeader == null) {
            int myoffset =
                    scrollContainer.columnHeaderViewport != null &&
                            scrollContainer.columnHeaderViewport.isVisible() ?
                            rowHead.width : 0;
            hSBR.x -= myoffset;
            hSBR.width += myoffset;
        }

        // With no upperRightCorner, the vertical bar stretches up beside the top band by that
        // band's height.
        if (scrollContainer.verticalBar != null &&
                canScroll &&
                scrollContainer.upperRightCorner == null) {
            int myoffset =
                    scrollContainer.rowHeaderViewport != null &&
                            scrollContainer.rowHeaderViewport.isVisible() ?
                            colHead.height : 0;
            vSBR.y -= myoffset;
            vSBR.height += myoffset;
        }

        if (scrollContainer.viewport != null) {
            scrollContainer.viewport.setBounds(available_bounds);
        }

        // The left band rectangle goes to columnHeaderViewport and the top band to
        // rowHeaderViewport, matching the sides they were taken from above.
        if (scrollContainer.columnHeaderViewport != null) {
            scrollContainer.columnHeaderViewport.setBounds(rowHead);
        }

        if (scrollContainer.rowHeaderViewport != null) {
            scrollContainer.rowHeaderViewport.setBounds(colHead);
        }

        // A hidden bar keeps its previous bounds; only a visible bar is moved.
        if (scrollContainer.verticalBar != null) {
            if (canScroll) {
                scrollContainer.verticalBar.setVisible(true);
                scrollContainer.verticalBar.setBounds(vSBR);
            } else {
                scrollContainer.verticalBar.setVisible(false);
            }
        }

        if (scrollContainer.horizontalBar != null) {
            if (canScrollHorizontally) {
                scrollContainer.horizontalBar.setVisible(true);
                scrollContainer.horizontalBar.setBounds(hSBR);
            } else {
                scrollContainer.horizontalBar.setVisible(false);
            }
        }

        // rowHeader takes the bottom-left cell, in the left band's column and the horizontal bar's
        // row; that row has zero height when the bar is hidden.
        if (scrollContainer.rowHeader != null) {
            scrollContainer.rowHeader.setBounds(rowHead.x, hSBR.y,
                    rowHead.width, hSBR.height);
        }

        // corner fills the bottom-right cell, where the vertical bar's column meets the horizontal
        // bar's row.
        if (scrollContainer.corner != null) {
            scrollContainer.corner.setBounds(vSBR.x, hSBR.y,
                    vSBR.width, hSBR.height);
        }

        // Placed in the top-left cell, in the left band's column and the top band's row.
        if (scrollContainer.lowerLeftCorner != null) {
            scrollContainer.lowerLeftCorner.setBounds(rowHead.x, colHead.y,
                    rowHead.width, colHead.height);
        }

        // Placed in the top-right cell, in the vertical bar's column and the top band's row.
        if (scrollContainer.upperRightCorner != null) {
            scrollContainer.upperRightCorner.setBounds(vSBR.x, colHead.y,
                    vSBR.width, colHead.height);
        }

        // Runs after every bound is set, so syncScrollBars sees this pass's final geometry.
        scrollContainer.syncScrollBars();
    }

    /**
     * Sums minimum sizes: the viewport, the left band beside it, the top band above it, and each
     * bar whose policy is not 21 or 31, whether or not the view needs that bar. Each band and bar
     * adds along one axis and raises the other only up to its own minimum.
     */
    public Dimension minimumLayoutSize(Container parent) {
        Insets insets = parent.getInsets();
        int w = insets.left + insets.right;
        int h = insets.top + insets.bottom;

        if (scrollContainer.viewport != null) {
            Dimension size =
                    scrollContainer.viewport.getMinimumSize();
            w += size.width;
            h += size.height;
        }

        if (scrollContainer.columnHeaderViewport != null &&
                scrollContainer.columnHeaderViewport.isVisible()) {
            Dimension size = scrollContainer.columnHeaderViewport.getMinimumSize();
            w += size.width;
            h = Math.max(h, size.height);
        }

        if (scrollContainer.rowHeaderViewport != null &&
                scrollContainer.rowHeaderViewport.isVisible()) {
            Dimension size =
                    scrollContainer.rowHeaderViewport.getMinimumSize();
            w = Math.max(w, size.width);
            h += size.height;
        }

        // Counted for every vertical policy other than 21, including the as-needed 20, so the
        // minimum always leaves room for the bar.
        boolean canScroll = scrollContainer.cornerHeight != 21;

        if (scrollContainer.verticalBar != null && canScroll) {
            Dimension size =
                    scrollContainer.verticalBar.getMinimumSize();
            w += size.width;
            h = Math.max(h, size.height);
        }

        canScroll = scrollContainer.cornerWidth != 31;
        if (scrollContainer.horizontalBar != null && canScroll) {
            Dimension size = scrollContainer.horizontalBar.getMinimumSize();
            w = Math.max(w, size.width);
            h += size.height;
        }

        return new Dimension(w, h);
    }

    /**
     * Binds the layout to the ScrollPane whose fields it will read.
     */
    public ScrollContainerLayout(ScrollPane sp) {
        scrollContainer = sp;
    }

    /**
     * Starts from the viewport's preferred size plus the left band's width and the top band's
     * height. A bar's thickness is added when its policy always shows it, or when the view's
     * preferred size exceeds the viewport's on that axis and the view is not a Scrollable that
     * tracks the viewport there.
     */
    public Dimension preferredLayoutSize(Container parent) {
        Insets insets = parent.getInsets();
        int w = insets.left + insets.right;
        int h = insets.top + insets.bottom;
        Dimension vpPrefSize = null;
        Dimension vpViewPrefSize = null;
        Component view = null;

        if (scrollContainer.viewport != null)
        {
            vpPrefSize = scrollContainer.viewport.getPreferredSize();
            vpViewPrefSize = scrollContainer.viewport.getViewPreferredSize();
            view = scrollContainer.viewport.getView();
        }

        if (vpPrefSize != null)
        {
            w += vpPrefSize.width;
            h += vpPrefSize.height;
        }

        if (scrollContainer.columnHeaderViewport != null &&
                scrollContainer.columnHeaderViewport.isVisible())
        {
            w += scrollContainer.columnHeaderViewport.getPreferredSize().width;
        }

        if (scrollContainer.rowHeaderViewport != null &&
                scrollContainer.rowHeaderViewport.isVisible())
        {
            h += scrollContainer.rowHeaderViewport.getPreferredSize().height;
        }

        if (scrollContainer.verticalBar != null && scrollContainer.cornerHeight != 21)
        {
            if (scrollContainer.cornerHeight == 22)
            {
                w += scrollContainer.verticalBar.getPreferredSize().width;
            }
            else if (vpViewPrefSize != null && vpPrefSize != null)
            {
                // A view that is not Scrollable is assumed able to scroll. Example: viewport
                // preferred height 200 and view preferred height 300, with height not tracked,
                // adds the vertical bar's preferred width.
                boolean canScroll = true;

                if (view instanceof Scrollable)
                {
                    canScroll = !((Scrollable) view).getScrollableTracksViewportHeight();
                }

                if (canScroll && (vpViewPrefSize.height > vpPrefSize.height))
                {
                    w += scrollContainer.verticalBar.getPreferredSize().width;
                }
            }
        }

        if (scrollContainer.horizontalBar != null && scrollContainer.cornerWidth != 31)
        {
            if (scrollContainer.cornerWidth == 32)
            {
                h += scrollContainer.horizontalBar.getPreferredSize().height;
            }
            else if (vpViewPrefSize != null && vpPrefSize != null)
            {
                // Same test for width, which adds the horizontal bar's preferred height.
                boolean canScroll = true;

                if (view instanceof Scrollable)
                {
                    canScroll = !((Scrollable) view)
                            .getScrollableTracksViewportWidth();
                }

                if (canScroll && (vpViewPrefSize.width > vpPrefSize.width))
                {
                    h += scrollContainer.horizontalBar.getPreferredSize().height;
                }
            }
        }

        return new Dimension(w, h);
    }

    /**
     * Nothing to remove, for the same reason as in addLayoutComponent.
     */
    public void removeLayoutComponent(Component comp) {
    }
}
