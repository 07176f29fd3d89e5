/*
 * Places the scroll pane's viewport, vertical and horizontal scroll bars and corner component
 * inside the pane's insets, and reports minimum and preferred sizes from the same parts.
 * layoutContainer reads the policies in scrollPane.headerHeight and headerWidth, decides which
 * bars to show, shrinks the viewport area by their thickness, sets each child's bounds and
 * visibility, and ends by asking the pane to update its scroll bars. The size methods add bar
 * thickness to the viewport's own size under the same policy values.
 */
package com.vallaren.scroll;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.Scrollable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

/**
 *      The layout manager for the viewport, scroll bars and corner
 *      of the scroll pane.
 *
 *      Policy values: vertical 20/21/22 and horizontal 30/31/32 mean
 *      as needed / never / always.
 */
class ScrollPaneLayout implements LayoutManager {

    private ScrollPane scrollPane;

    protected ScrollPaneLayout(ScrollPane c) {
        super();
        scrollPane = c;
    }

    public void addLayoutComponent(String s, Component c) {
    }

    public void removeLayoutComponent(Component c) {
    }

    /**
     *      Lay out the scroll panes children
     */
    public void layoutContainer(Container p) {
        // r starts as the pane's inner area and shrinks as each bar is given room; what remains
        // becomes the viewport's bounds.
        Rectangle r = new Rectangle(p.getSize());
        Insets pInsets = p.getInsets();
        r.x = pInsets.left;
        r.y = pInsets.top;
        r.width -= pInsets.left + pInsets.right;
        r.height -= pInsets.top + pInsets.bottom;
        Component view = (scrollPane.viewport != null) ? scrollPane.viewport.getView() : null;
        Dimension viewPrefSize =
                (view != null) ? view.getPreferredSize() : new Dimension(0, 0);

        // vpSize is taken before any bar is placed, so the first vertical test compares the view
        // with the full inner height.
        final Dimension vpSize =
                (scrollPane.viewport != null) ? r.getSize() : new Dimension(0, 0);

        final JComponent hsb = scrollPane.horizontalScrollBar;
        final JComponent vsb = scrollPane.verticalScrollBar;

        Insets hsbInsets = new Insets(0,0,0,0);
        Insets vsbInsets = new Insets(0,0,0,0);

        // Set the vertical scrollbar now ...
        // Then revise the size to cater for its contribution ...
        // Then do the horizontal scrollbar and cater for its contribution
        // and then, for exact positioning, do the vertical scrollbar again ...

        final Rectangle vsbR = new Rectangle(0, r.y - vsbInsets.top, 0, 0);

        // does vertical scrollbar get to be displayed
        // appreciate this is a decision that's make later on as well
        boolean vsbNeeded = (scrollPane.headerHeight == 22) || ((viewPrefSize.height > vpSize.height) && (scrollPane.headerHeight == 20));
        // The vertical bar shows for always, or for as-needed when the view is taller than the
        // full inner height; its preferred width is then taken from the right of r.
        if ((vsb != null) && (vsbNeeded)) {
            final int w      = vsb.getPreferredSize().width;
            r.width -= w;
            vsbR.x     = r.x + r.width + vsbInsets.right;
            vsbR.width = w;
        }

        // now work out the horizontal scrollbar size

        final Rectangle hsbR              = new Rectangle(r.x - hsbInsets.left, 0, 0, 0);
        boolean hsbNeeded;

        // does horizontal scrollbar get to be displayed
        hsbNeeded = (scrollPane.headerWidth == 32) || ((viewPrefSize.width > r.width) && (scrollPane.headerWidth == 30));
        // The horizontal test uses r.width after any vertical bar is removed, so a vertical bar
        // can make a view too wide to fit.
        if ((hsb != null) && hsbNeeded) {
            final int h = hsb.getPreferredSize().height;
            r.height -= h;
            hsbR.y = r.y + r.height + hsbInsets.bottom;
            hsbR.height = h;
            // A horizontal bar lowers the free height, so a view that fit before may now need a
            // vertical bar; this second check is skipped when the vertical policy is never.
            // Example: inner 200x100, view 250x95, bars 15 thick. The horizontal bar leaves height
            // 85, 95>85 brings in the vertical bar, and the viewport ends at 185x85.
            if ( (vsb != null) && !vsbNeeded && (scrollPane.headerHeight != 21) ) {
                // do a second estimate on the vsb size now
                // establishes exact width of the viewport
                final Dimension rTot = r.getSize();
                vsbNeeded = (viewPrefSize.height > rTot.height);
                if(vsbNeeded) {
                    final int w = vsb.getPreferredSize().width;
                    r.width -= w;
                    vsbR.x = r.x + r.width + vsbInsets.right;
                    vsbR.width = w;
                }
            }
        }

        // Bar lengths are set only after both decisions, so each bar stops at the other and the
        // corner square stays free.
        vsbR.height = r.height + vsbInsets.top + vsbInsets.bottom;
        hsbR.width = r.width + hsbInsets.left + hsbInsets.right;

        if (scrollPane.viewport != null) {
            scrollPane.viewport.setBounds(r);
        }

        // A bar that is not needed is hidden rather than given empty bounds.
        if (vsb != null) {
            if (vsbNeeded) {
                vsb.setVisible(true);
                vsb.setBounds(vsbR);
            } else {
                vsb.setVisible(false);
            }
        }

        if (hsb != null) {
            if (hsbNeeded) {
                hsb.setVisible(true);
                hsb.setBounds(hsbR);
            } else {
                hsb.setVisible(false);
            }
        }


        // The corner fills the square at the vertical bar's x and the horizontal bar's y only when
        // both bars show.
        if ((hsbNeeded) && (vsbNeeded) && (scrollPane.corner != null)) {
            scrollPane.corner.setVisible(true);
            scrollPane.corner.setBounds(vsbR.x, hsbR.y, vsbR.width, hsbR.height);
        } else if (scrollPane.corner != null) {
            scrollPane.corner.setVisible(false);
        }

        // Runs after every child has its new bounds.
        scrollPane.updateScrollBars();
    }

    /**
     *      Work out the minimum size. This is the size of children added
     *      together plus the insets of the pane.
     */
    public Dimension minimumLayoutSize(Container p) {
        int w = 0;
        int h = 0;

        final Insets paneInsets = p.getInsets();
        w = paneInsets.left + paneInsets.right;
        h = paneInsets.top + paneInsets.bottom;

        if (scrollPane.viewport != null) {
            final Dimension size =
                    scrollPane.viewport.getMinimumSize();
            w += size.width;
            h += size.height;
        }

        final JScrollBar hsb = scrollPane.horizontalScrollBar;
        final JScrollBar vsb = scrollPane.verticalScrollBar;
        // For the minimum size, any policy other than never counts the bar, as-needed included.
        final boolean wantsHSB = (scrollPane.headerWidth != 31);
        final boolean wantsVSB = (scrollPane.headerHeight != 21);

        // The vertical bar widens the result and raises the height to at least its own minimum
        // height; the horizontal bar does the same with the axes swapped.
        if ((vsb != null) && (wantsVSB)) {
            final Dimension d = vsb.getMinimumSize();
            w += d.width;
            h = Math.max(h, d.height);
        }

        if ((hsb != null) && (wantsHSB)) {
            final Dimension d = hsb.getMinimumSize();
            w = Math.max(w, d.width);
            h += d.height;
        }

        return new Dimension(w, h);
    }

    /**
     *      Calculate the preferred size and return it in a Dimension.
     */
    public Dimension preferredLayoutSize(Container p) {

        int w = 0;
        int h = 0;

        Insets paneInsets = p.getInsets();
        w = paneInsets.left + paneInsets.right;
        h = paneInsets.top + paneInsets.bottom;

        Dimension vpSize = null;
        Dimension vpPrefSize = null;
        Component view = null;

        if (scrollPane.viewport != null) {
            vpSize = scrollPane.viewport.getPreferredSize();
            vpPrefSize = scrollPane.viewport.getViewPreferredSize();
            view = scrollPane.viewport.getView();
        }
        if (vpSize != null) {
            w += vpSize.width;
            h += vpSize.height;
        }

        final JComponent hsb = scrollPane.horizontalScrollBar;
        final JComponent vsb = scrollPane.verticalScrollBar;
        final boolean wantsHSB = (scrollPane.headerWidth != 31);
        final boolean wantsVSB = (scrollPane.headerHeight != 21);

        // The always policy adds the bar's preferred width. As-needed adds it only when the view's
        // preferred height exceeds the viewport's preferred height and the view, if Scrollable,
        // does not track the viewport height.
        if ((vsb != null) && (wantsVSB)) {
            if (scrollPane.headerHeight == 22) {
                w += vsb.getPreferredSize().width;
            } else if ((vpPrefSize != null) && (vpSize != null)) {
                boolean tracksHeight = false;
                if (view instanceof Scrollable) {
                    tracksHeight = ((Scrollable) view).getScrollableTracksViewportHeight();
                }
                if (!tracksHeight && (vpPrefSize.height > vpSize.height)) {
                    w  += vsb.getPreferredSize().width;
                }
            }
        }

        // The same rule on the other axis decides whether the horizontal bar's height is added.
        if ((hsb != null) && (wantsHSB)) {
            if (scrollPane.headerWidth == 32) {
                h += hsb.getPreferredSize().height;
            } else if ((vpPrefSize != null) && (vpSize != null)) {
                boolean tracksWidth = false;
                if (view instanceof Scrollable) {
                    tracksWidth = ((Scrollable) view).getScrollableTracksViewportWidth();
                }
                if (!tracksWidth && (vpPrefSize.width > vpSize.width)) {
                    h += hsb.getPreferredSize().height;
                }
            }
        }
        return new Dimension(w, h);
    }
}
