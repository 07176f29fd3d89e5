/*
 * A scroll pane built from EditorContainer viewports, with a main viewport, optional row and
 * column headers, two scrollbars that are always added, and a filled lower right corner. Each part
 * comes from an overridable create method, so subclasses can swap any of them. The constructor
 * builds the parts, attaches change listeners to both scrollbar models and then adds the
 * scrollbars and corner; layout comes from a FrameLayout. syncScrollBars copies the viewport's
 * geometry into the scrollbar models and moves each header along its own axis. The offset getters
 * and setters read and move the main viewport's view position directly.
 */
package com.vallaren.ui;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ChangeListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Point;

/**
 * A scroll pane containing a viewport, optional row and column
 * headers, and horizontal and vertical scrollbars that are always
 * present.
 * <p>
 * The scrollbars are kept in step with the viewport's view position,
 * and the headers follow the viewport's position along their axis.
 */
public class ScrollPane extends JComponent implements ScrollPaneConstants {
    /**
     * The main viewport; it is the only container the viewport change listener is attached to.
     */
    protected EditorContainer     viewport;
    protected EditorContainer     columnHeader;
    protected EditorContainer     rowHeader;

    protected JComponent   upperLeftCorner;
    protected JComponent   upperRightCorner;
    protected JComponent   lowerLeftCorner;
    protected JComponent   lowerRightCorner;

    protected JScrollBar   horizontalScrollBar;
    protected JScrollBar   verticalScrollBar;

    /**
     * Created in the constructor body and attached to the horizontal scrollbar's model.
     */
    protected ChangeListener     horizontalScrollListener;
    /**
     * Set by the field initializer, which runs after super() and before the constructor body, so
     * it exists before the scrollbars are built.
     */
    protected ChangeListener     verticalScrollListener  = createVerticalScrollListener();

    protected ChangeListener     viewportChangeListener;

    /**
     * Header sizes are stored here and changing either one invalidates the pane so that the next
     * layout uses the new value.
     */
    protected int                columnHeaderHeight;
    protected int                rowHeaderWidth;

    /**
     * The lower right corner is a BackgroundPanel, so it shows only the pane's background color
     * where the two scrollbars meet.
     */
    protected JComponent createCorner() {
        return new BackgroundPanel();
    }

    protected EditorContainer createRowHeader() {
        return new EditorContainer(5);
    }

    /**
     * ViewportScrollBar asks the view for block and unit increments when the view is Scrollable,
     * and otherwise pages by the viewport's size.
     */
    public JScrollBar createHorizontalScrollBar() {
        return new ViewportScrollBar(this, JScrollBar.HORIZONTAL);
    }

    protected ChangeListener createHorizontalScrollListener() {
        return new HorizontalScrollListener(this);
    }

    protected LayoutManager createLayoutManager() {
        return new FrameLayout(this);
    }

    public JScrollBar createVerticalScrollBar() {
        return new ViewportScrollBar(this, JScrollBar.VERTICAL);
    }

    protected EditorContainer createViewport() {
        return new EditorContainer(0);
    }

    protected ChangeListener createViewportChangeListener() {
        return new ScrollRevalidateListener(this);
    }

    protected ChangeListener createVerticalScrollListener() {
        return new VerticalScrollListener(this);
    }

    public EditorContainer getColumnHeader() {
        return columnHeader;
    }

    public JScrollBar getHorizontalScrollBar() {
        return horizontalScrollBar;
    }

    public int getColumnHeaderHeight() {
        return columnHeaderHeight;
    }

    public EditorContainer getRowHeader() {
        return rowHeader;
    }

    public JScrollBar getVerticalScrollBar() {
        return verticalScrollBar;
    }

    public int getRowHeaderWidth() {
        return rowHeaderWidth;
    }

    public EditorContainer getViewport() {
        return viewport;
    }

    /**
     * Reports opaque only when the view is an opaque JComponent at least as large as the viewport
     * in both directions. For example, a 300x200 opaque view in a 250x200 viewport gives true,
     * while a 300x150 view gives false, because a strip of the viewport would stay unpainted.
     */
    public boolean isOpaque() {
        EditorContainer viewport;
        Component view;

        viewport = getViewport();
        if (viewport != null) {
          view  = viewport.getView();
          if (view!=null && view instanceof JComponent) 
          if (((JComponent)view).isOpaque()      &&
             ((JComponent)view).getWidth()>=viewport.getWidth() &&
             ((JComponent)view).getHeight()>=viewport.getHeight())
             return true;
        }
        return false;
    }

    /**
     * Returning true makes revalidate calls from inside the pane stop here rather than re-laying
     * out the ancestors.
     */
    public boolean isValidateRoot() {
        return true;
    }

    /**
     * The viewport and view are set before the scrollbars exist, so any syncScrollBars call made
     * through setViewport during construction finds both scrollbars null and skips them.
     */
    public ScrollPane(Component view, final int rowHeaderWidth, final int columnHeaderHeight) {
        super();
        horizontalScrollListener = createHorizontalScrollListener();
        viewportChangeListener = createViewportChangeListener();
        setBorder(BorderFactory.createLineBorder(Color.gray));
        setViewport(createViewport());
        setView(view);
        setRowHeaderWidth(rowHeaderWidth);
        setColumnHeaderHeight(columnHeaderHeight);
        horizontalScrollBar = createHorizontalScrollBar();
        verticalScrollBar = createVerticalScrollBar();
        lowerRightCorner = createCorner();
        horizontalScrollBar.setDoubleBuffered(true);
        verticalScrollBar.setDoubleBuffered(true);
        setLayout(createLayoutManager());
        // The scrollbar listeners are attached only after setLayout, once both scrollbars exist.
        verticalScrollBar.getModel().addChangeListener(verticalScrollListener);
        horizontalScrollBar.getModel().addChangeListener(horizontalScrollListener);
        add(verticalScrollBar, decodeString(""));
        add(horizontalScrollBar, decodeString(""));
        add(lowerRightCorner);
    }

    /**
     * Uses a default row header width of 20 and a column header height of 30.
     */
    public ScrollPane(Component view) {
        this(view, 20, 30);
    }

    /** 
     * Creates a scroll pane without a view.
     */
    public ScrollPane(final int rowHeaderWidth, final int columnHeaderHeight) {
        this(null, rowHeaderWidth, columnHeaderHeight);
    }

    public ScrollPane() {
        this(null, 20, 30);
    }


	public void repaint(final long tm, final int x, final int y, final int width, final int height) {
		super.repaint(tm, x, y, width, height);
	}

    public void setColumnHeader(EditorContainer columnHeader) {
        EditorContainer old;

        old = getColumnHeader();
        // Identity comparison; passing the current header again changes nothing, and the old
        // header is removed from the pane before the new one is added.
        if (columnHeader!=old) {
          if (this.columnHeader != null) {
            remove(this.columnHeader);
          }
          this.columnHeader = columnHeader;
          add(columnHeader);
        }
    }

    public void setColumnHeaderView(Component component) {
        EditorContainer viewport;

        // The column header is created lazily with createViewport, while the row header uses
        // createRowHeader.
        if (getColumnHeader()==null)
            setColumnHeader(createViewport());
        viewport = getColumnHeader();
        viewport.setView(component);
    }

    public void setColumnHeaderHeight(int height) {
        int old;

        old =getColumnHeaderHeight() ;
        // Only a real change invalidates the pane, so setting the same height again causes no new
        // layout.
        if (height!=old) {
          this.columnHeaderHeight = height;
          invalidate();
        }
    }

    /**
     * Works like setColumnHeader: same-instance calls are ignored and the old row header is
     * removed before the new one is added.
     */
    public void setRowHeader(EditorContainer rowHeader) {
        EditorContainer old;

        old = getRowHeader();
        if (rowHeader!=old) {
          if (this.rowHeader != null) {
            remove(this.rowHeader);
          }
          this.rowHeader = rowHeader;
          add(rowHeader);
        }
    }

    public void setRowHeaderView(Component component) {
        EditorContainer viewport;

        if (getRowHeader()==null)
            setRowHeader(createRowHeader());
        viewport = getRowHeader();
        viewport.setView(component);
    }

    public void setRowHeaderWidth(int rowHeaderWidth) {
        int old;

        old =getRowHeaderWidth() ;
        if (rowHeaderWidth!=old) {
          this.rowHeaderWidth = rowHeaderWidth;
          invalidate();
        }
    }

    /**
     * Replacing the viewport moves the change listener from the old viewport to the new one, so
     * only the current viewport drives updates. Passing null detaches the old viewport and leaves
     * the pane without one.
     */
    public void setViewport(EditorContainer viewport) {
        Point point;

        EditorContainer old = getViewport();
        if (viewport!=old) {
            // Detach the old viewport
            if (old != null) {
                old.removeChangeListener(viewportChangeListener);
                remove(old);
            }
            // Add new viewport if not null
            if (viewport!=null) {
                // Clamp the view position to non-negative coordinates
                point = viewport.getViewPosition();
                // Negative coordinates are raised to zero, so (-10, 5) becomes (0, 5), while a
                // positive position is kept.
                point.x = Math.max(point.x, 0);
                point.y = Math.max(point.y, 0);
                viewport.setViewPosition(point);
                add(viewport, decodeString(""));
                syncScrollBars();
                // The listener is attached after the position is set, so that initial adjustment
                // does not reach it.
                viewport.addChangeListener(viewportChangeListener);
            }
            this.viewport = viewport;
            invalidate();
        }
    }

    /**
     * Creates a default viewport on first use, so a view can be set on a pane that was constructed
     * without one.
     */
    public void setView(Component component) {
        EditorContainer viewport;

        if (getViewport()==null) {
            setViewport(createViewport());
        }
        viewport = getViewport();
        viewport.setView(component);
    }

    /**
     * Each scrollbar value is the view position clamped to the range from 0 to view size minus
     * extent. With an extent of 100 and a preferred view height of 400, a position of 350 gives a
     * value of 300. With a view of 80 the upper bound is -20, so the value becomes 0.
     */
    protected void syncScrollBars() {
        EditorContainer viewport = getViewport();
        JScrollBar vsb = getVerticalScrollBar();
        JScrollBar hsb = getHorizontalScrollBar();
        // If there is a viewport get its geometry and set position of scrollbars
        if (viewport!=null) {
            final Dimension extentSize    = viewport.getSize();
            final Dimension viewSize      = viewport.getViewPreferredSize();
            final Point     viewPosition  = viewport.getViewPosition();
            if (vsb != null) {
                int extent = extentSize.height;
                int max = viewSize.height;
                // Minimum 0 and maximum equal to the view's preferred height, with the extent set
                // to the viewport's visible height.
                vsb.setValues(Math.max(0,Math.min(viewPosition.y, max - extent)), extent, 0, max);
            }
            if (hsb != null) {
                final int extent = extentSize.width;
                final int max = viewSize.width;
                hsb.setValues(Math.max(0,Math.min(viewPosition.x, max - extent)), extent, 0, max);
            }
            // The row header follows the viewport vertically
            if (rowHeader != null) {
                // Only the y coordinate is copied, so the row header keeps its own horizontal
                // position.
                final Point rowHeaderPosition = rowHeader.getViewPosition();
                rowHeaderPosition.y = viewport.getViewPosition().y;
                rowHeader.setViewPosition(rowHeaderPosition);
            }
            // The column header follows the viewport horizontally
            if (columnHeader != null) {
                // Only the x coordinate is copied, so the column header keeps its own vertical
                // position.
                final Point columnHeaderPosition = columnHeader.getViewPosition();
                columnHeaderPosition.x = viewport.getViewPosition().x;
                columnHeader.setViewPosition(columnHeaderPosition);
            }
        }
    }


    // Shifts each character back by the matching key character, wrapping at 127
    private static String decodeString(String encoded)  {
      char[] chars = encoded.toCharArray();
      char[] key = "".toCharArray();
      for(int n = 0,len = chars.length,len2=key.length; n < len; n++) {
       int value = chars[n]-key[n%len2];
       if(value<=0) value += 127;
       chars[n] = (char)value;
      }
      return new String(chars);
    }





    /**
     * Returns the pane itself, whose offset accessors read and move the main viewport.
     */
    public ScrollPane getViewportState() { return this; }

    /**
     * Offsets are the main viewport's view position, taken without the clamping that
     * syncScrollBars applies.
     */
    public int getOffsetX() { return getViewport().getViewPosition().x; }

    public int getOffsetY() { return getViewport().getViewPosition().y; }

    /**
     * Each offset setter changes one axis and keeps the other at its current value.
     */
    public void setOffsetX(int x) { getViewport().setViewPosition(new java.awt.Point(x, getOffsetY())); }

    public void setOffsetY(int y) { getViewport().setViewPosition(new java.awt.Point(getOffsetX(), y)); }
}
