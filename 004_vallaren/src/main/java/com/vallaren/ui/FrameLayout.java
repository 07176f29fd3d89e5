/*
 * Lays out the parts of a ScrollPane (viewport, row and column headers, two scroll bars and four
 * corners), reading them from the pane's fields instead of tracking added components.
 * layoutContainer takes header space off the container's interior, then decides each bar from the
 * policy values in rowHeaderWidth (20, 21, 22) and columnHeaderHeight (30, 31, 32), which match
 * the as-needed, never and always constants of ScrollPaneConstants. It then places every part. The
 * size methods apply the same policies to minimum and preferred sizes.
 */
package com.vallaren.ui;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.Scrollable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

public class FrameLayout implements LayoutManager {

    private final ScrollPane parts;

    /**
     * Empty because the layout reads each part from the ScrollPane's fields, so nothing needs
     * registering here.
     */
    public void addLayoutComponent(String s, Component component) {
    }

    /**
     * Uses the current width and height of visible headers and bars rather than their preferred
     * sizes, so it reports the viewport area of the last layout. For a 200 by 100 pane with
     * 1-pixel insets, a 20-pixel column header and a 16-pixel vertical bar, it returns x 1, y 21,
     * width 182, height 78.
     */
    public Rectangle getViewBounds(JScrollPane scrollpane) {
        Rectangle bounds = new Rectangle(scrollpane.getSize());

        Insets insets = scrollpane.getInsets();
        bounds.x = insets.left;
        bounds.y = insets.top;
        bounds.width -= insets.left + insets.right;
        bounds.height -= insets.top + insets.bottom;

        if (parts.columnHeader != null && parts.columnHeader.isVisible()) {
            int height = parts.columnHeader.getHeight();
            bounds.y += height;
            bounds.height -= height;
        }

        if (parts.rowHeader != null && parts.rowHeader.isVisible()) {
            int width = parts.rowHeader.getWidth();
            bounds.x += width;
            bounds.width -= width;
        }

        if (parts.verticalScrollBar != null && parts.verticalScrollBar.isVisible()) {
            bounds.width -= parts.verticalScrollBar.getWidth();
        }

        if (parts.horizontalScrollBar != null && parts.horizontalScrollBar.isVisible()) {
            bounds.height -= parts.horizontalScrollBar.getHeight();
        }

        return bounds;
    }

    /**
     * Works in a fixed order: headers first, then the vertical bar, then the horizontal bar with a
     * second look at the vertical one. Next come the lengths that depend on the final bounds, then
     * setBounds on every part, and syncScrollBars last so it runs after the new bounds are in
     * place.
     */
    public void layoutContainer(Container container) {
        // bounds starts as the interior inside the container's insets and shrinks as each header
        // and bar takes its share; whatever is left becomes the viewport area.
        Rectangle bounds = new Rectangle(container.getSize());
        Insets insets = container.getInsets();
        bounds.x = insets.left;
        bounds.y = insets.top;
        bounds.width -= insets.left + insets.right;
        bounds.height -= insets.top + insets.bottom;
        // rectangle is the column header strip at the top of the interior; its x and width are
        // filled in once the row header and vertical bar have claimed their space.
        Rectangle rectangle = new Rectangle(0, bounds.y, 0, 0);
        if (parts.columnHeader != null && parts.columnHeader.isVisible()) {
            int height = parts.columnHeader.getPreferredSize().height;
            rectangle.height = height;
            bounds.y += height;
            bounds.height -= height;
        }
        // rectangle1 is the row header strip on the left; its y and height wait until the column
        // header and horizontal bar are settled.
        Rectangle rectangle1 = new Rectangle(bounds.x, 0, 0, 0);
        if (parts.rowHeader != null && parts.rowHeader.isVisible()) {
            int width = parts.rowHeader.getPreferredSize().width;
            rectangle1.width = width;
            bounds.x += width;
            bounds.width -= width;
        }
        Insets insets1 = new Insets(0, 0, 0, 0);
        rectangle.x = bounds.x;
        rectangle1.y = bounds.y;
        Object obj = parts.viewport == null ? null : parts.viewport.getView();
        Dimension dimension = obj == null ? new Dimension(0, 0) : ((Component) (obj)).getPreferredSize();
        Dimension dimension1 = parts.viewport == null ? new Dimension(0, 0) : bounds.getSize();
        Rectangle rectangle2 = new Rectangle(0, bounds.y - insets1.top, 0, 0);
        // 22 always shows the vertical bar, 20 shows it only when the view is taller than the space
        int flag = parts.rowHeaderWidth != 22 ? dimension.height <= dimension1.height || parts.rowHeaderWidth != 20 ? 0 : 1 : 1;
        // The bar's preferred width comes off the viewport, and the bar sits flush against the
        // viewport's new right edge.
        if (parts.verticalScrollBar != null && flag != 0) {
            int width = parts.verticalScrollBar.getPreferredSize().width;
            bounds.width -= width;
            rectangle2.x = bounds.x + bounds.width + insets1.right;
            rectangle2.width = width;
        }
        Rectangle rectangle3 = new Rectangle(bounds.x - insets1.left, 0, 0, 0);
        // 32 always shows the horizontal bar, 30 shows it only when the view is wider than the space
        int flag1 = parts.columnHeaderHeight != 32 ? dimension.width <= dimension1.width || parts.columnHeaderHeight != 30 ? 0 : 1 : 1;
        if (parts.horizontalScrollBar != null && flag1 != 0) {
            int height = parts.horizontalScrollBar.getPreferredSize().height;
            bounds.height -= height;
            rectangle3.y = bounds.y + bounds.height + insets1.bottom;
            rectangle3.height = height;
            // Only a vertical bar that is still hidden and not set to 21 is reconsidered. The
            // horizontal bar has just cut the height, so a view that fit before may now be taller
            // than the space. The horizontal choice is not revisited after this.
            if (parts.verticalScrollBar != null && flag == 0 && parts.rowHeaderWidth != 21) {
                Dimension dimension2 = bounds.getSize();
                flag = dimension.height <= dimension2.height ? 0 : 1;
                if (flag != 0) {
                    int width = parts.verticalScrollBar.getPreferredSize().width;
                    bounds.width -= width;
                    rectangle2.x = bounds.x + bounds.width + insets1.right;
                    rectangle2.width = width;
                }
            }
        }
        // Bars and headers take their lengths only now, after both bars have shrunk bounds, so
        // each one lines up with the final viewport.
        rectangle2.height = bounds.height + insets1.top + insets1.bottom;
        rectangle3.width = bounds.width + insets1.left + insets1.right;
        rectangle1.height = bounds.height;
        rectangle.width = bounds.width;
        // Without a lower-left corner component, the horizontal bar stretches left under the row
        // header to fill that corner.
        if (parts.horizontalScrollBar != null && flag1 != 0 && parts.lowerLeftCorner == null && parts.rowHeader != null && parts.rowHeader.isVisible()) {
            rectangle3.x -= rectangle1.width;
            rectangle3.width += rectangle1.width;
        }
        // Likewise, without an upper-right corner the vertical bar stretches up beside the column
        // header.
        if (parts.verticalScrollBar != null && flag != 0 && parts.upperRightCorner == null && parts.columnHeader != null && parts.columnHeader.isVisible()) {
            rectangle2.y -= rectangle.height;
            rectangle2.height += rectangle.height;
        }
        if (parts.viewport != null) {
            parts.viewport.setBounds(bounds);
        }
        if (parts.rowHeader != null) {
            parts.rowHeader.setBounds(rectangle1);
        }
        if (parts.columnHeader != null) {
            parts.columnHeader.setBounds(rectangle);
        }
        if (parts.verticalScrollBar != null) {
            if (flag != 0) {
                parts.verticalScrollBar.setVisible(true);
                parts.verticalScrollBar.setBounds(rectangle2);
            } else {
                parts.verticalScrollBar.setVisible(false);
            }
        }
        if (parts.horizontalScrollBar != null) {
            if (flag1 != 0) {
                parts.horizontalScrollBar.setVisible(true);
                parts.horizontalScrollBar.setBounds(rectangle3);
            } else {
                parts.horizontalScrollBar.setVisible(false);
            }
        }
        // Corners take their sizes from the neighbouring header and bar strips, so a corner next
        // to a hidden bar or header gets zero width or height.
        if (parts.lowerLeftCorner != null) {
            parts.lowerLeftCorner.setBounds(rectangle1.x, rectangle3.y, rectangle1.width, rectangle3.height);
        }
        if (parts.lowerRightCorner != null) {
            parts.lowerRightCorner.setBounds(rectangle2.x, rectangle3.y, rectangle2.width, rectangle3.height);
        }
        if (parts.upperLeftCorner != null) {
            parts.upperLeftCorner.setBounds(rectangle1.x, rectangle.y, rectangle1.width, rectangle.height);
        }
        if (parts.upperRightCorner != null) {
            parts.upperRightCorner.setBounds(rectangle2.x, rectangle.y, rectangle2.width, rectangle.height);
        }
        parts.syncScrollBars();
    }

    /**
     * Adds minimum sizes along one axis and takes the larger value along the other. Headers count
     * only when visible; bars count whenever present unless their policy is 21 or 31. With zero
     * insets, a 50 by 40 viewport and a 16 by 30 vertical bar, the result is 66 by 40.
     */
    public Dimension minimumLayoutSize(Container container) {
        Insets insets = container.getInsets();
        int width = insets.left + insets.right;
        int height = insets.top + insets.bottom;
        if (parts.viewport != null) {
            Dimension dimension = parts.viewport.getMinimumSize();
            width += dimension.width;
            height += dimension.height;
        }
        if (parts.rowHeader != null && parts.rowHeader.isVisible()) {
            Dimension dimension1 = parts.rowHeader.getMinimumSize();
            width += dimension1.width;
            height = Math.max(height, dimension1.height);
        }
        if (parts.columnHeader != null && parts.columnHeader.isVisible()) {
            Dimension dimension2 = parts.columnHeader.getMinimumSize();
            width = Math.max(width, dimension2.width);
            height += dimension2.height;
        }
        if (parts.verticalScrollBar != null && parts.rowHeaderWidth != 21) {
            Dimension dimension3 = parts.verticalScrollBar.getMinimumSize();
            width += dimension3.width;
            height = Math.max(height, dimension3.height);
        }
        if (parts.horizontalScrollBar != null && parts.columnHeaderHeight != 31) {
            Dimension dimension4 = parts.horizontalScrollBar.getMinimumSize();
            width = Math.max(width, dimension4.width);
            height += dimension4.height;
        }
        return new Dimension(width, height);
    }

    /**
     * Binds this layout to one ScrollPane; the container passed to the other methods only supplies
     * size and insets.
     */
    public FrameLayout(ScrollPane scrollpane) {
        this.parts = scrollpane;
    }

    /**
     * Starts from the viewport's preferred size plus visible headers. A bar's thickness is added
     * always for policy 22 or 32 and never for 21 or 31. Otherwise it is added only when the view
     * does not track that viewport dimension and the current extent is larger than the preferred
     * size; for example, extent height 200 against preferred 150 adds the vertical bar's width.
     */
    public Dimension preferredLayoutSize(Container container) {
        Insets insets = container.getInsets();
        int width = insets.left + insets.right;
        int height = insets.top + insets.bottom;
        Dimension prefViewSize = null;
        Dimension extentSize = null;
        Object view = null;
        if (parts.viewport != null) {
            prefViewSize = parts.viewport.getPreferredSize();
            extentSize = parts.viewport.getSize();
            view = parts.viewport.getView();
        }
        if (prefViewSize != null) {
            width += prefViewSize.width;
            height += prefViewSize.height;
        }
        if (parts.rowHeader != null && parts.rowHeader.isVisible()) {
            width += parts.rowHeader.getPreferredSize().width;
        }
        if (parts.columnHeader != null && parts.columnHeader.isVisible()) {
            height += parts.columnHeader.getPreferredSize().height;
        }
        if (parts.verticalScrollBar != null && parts.rowHeaderWidth != 21) {
            if (parts.rowHeaderWidth == 22) {
                width += parts.verticalScrollBar.getPreferredSize().width;
            } else if (extentSize != null && prefViewSize != null) {
                boolean flag = true;
                if (view instanceof Scrollable) {
                    flag = !((Scrollable) view).getScrollableTracksViewportHeight();
                }
                if (flag && extentSize.height > prefViewSize.height) {
                    width += parts.verticalScrollBar.getPreferredSize().width;
                }
            }
        }
        if (parts.horizontalScrollBar != null && parts.columnHeaderHeight != 31) {
            if (parts.columnHeaderHeight == 32) {
                height += parts.horizontalScrollBar.getPreferredSize().height;
            } else if (extentSize != null && prefViewSize != null) {
                boolean flag1 = true;
                if (view instanceof Scrollable) {
                    flag1 = !((Scrollable) view).getScrollableTracksViewportWidth();
                }
                if (flag1 && extentSize.width > prefViewSize.width) {
                    height += parts.horizontalScrollBar.getPreferredSize().height;
                }
            }
        }
        return new Dimension(width, height);
    }

    /**
     * Empty for the same reason as addLayoutComponent.
     */
    public void removeLayoutComponent(Component component) {
    }
}
