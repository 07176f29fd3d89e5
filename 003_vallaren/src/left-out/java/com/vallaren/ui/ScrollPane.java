/*
 * Hosts a main viewport plus optional row and column header viewports, a vertical and a horizontal
 * scroll bar and a filler corner, and lays them out through ScrollContainerLayout. The constructor
 * builds every part through overridable create methods, then wires the bar models and the main
 * viewport to change listeners that are created with a reference to this pane. The pane's
 * syncScrollBars copies the main viewport's view size, preferred size and position into both bars'
 * ranges and into the header viewports' positions. The corner width and height fields are held
 * here and applied by the layout.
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

public class ScrollPane extends JComponent implements ScrollPaneConstants
{
    protected Viewport rowHeaderViewport;
    protected JScrollBar horizontalBar;
    protected int cornerWidth;
    protected ChangeListener horizontalBarListener;
    protected JComponent rowHeader;
    protected JComponent corner;
    protected Viewport columnHeaderViewport;
    protected JComponent lowerLeftCorner;
    protected JComponent upperRightCorner;
    protected JScrollBar verticalBar;
    protected int cornerHeight;
    protected Viewport viewport;
    protected ChangeListener viewportChangeListener;
    /**
     * Field initializers run before any constructor body, so this listener already exists when the
     * constructor registers it on the vertical bar's model; the other two listeners are created
     * inside the constructor instead.
     */
    protected ChangeListener verticalBarListener = createVerticalBarListener();

    /**
     * The default corner is the FillPanel, which paints its full bounds in its background color.
     */
    protected JComponent createCorner() {
        return new FillPanel();
    }

    protected Viewport createColumnHeaderViewport() {
        return new Viewport(Viewport.DIRECT_MODE);
    }

    public JScrollBar createHorizontalScrollBar() {
        return new ScrollSourceBar(this, JScrollBar.HORIZONTAL);
    }

    protected ChangeListener createBarChangeListener() {
        return new HorizontalScrollListener(this);
    }

    protected LayoutManager createLayout() {
        return new ScrollContainerLayout(this);
    }

    public JScrollBar createVerticalScrollBar() {
        return new ScrollSourceBar(this, JScrollBar.VERTICAL);
    }

    protected Viewport createRowHeaderViewport() {
        return new Viewport(Viewport.BLIT_MODE);
    }

    protected ChangeListener createViewportChangeListener() {
        return new ScrollRevalidateListener(this);
    }

    protected ChangeListener createVerticalBarListener() {
        return new VerticalScrollListener(this);
    }

    public Viewport getRowHeaderViewport() {
        return rowHeaderViewport;
    }

    public JScrollBar getHorizontalScrollBar() {
        return horizontalBar;
    }

    public int getCornerWidth() {
        return cornerWidth;
    }

    public Viewport getColumnHeaderViewport() {
        return columnHeaderViewport;
    }

    public JScrollBar getVerticalScrollBar() {
        return verticalBar;
    }

    public int getCornerHeight() {
        return cornerHeight;
    }

    public Viewport getViewport() {
        return viewport;
    }

    /**
     * Returns true only when the view is an opaque JComponent at least as large as the viewport in
     * both directions; a 300x200 view in a 300x250 viewport gives false, because uncovered
     * viewport area would show through.
     */
    public boolean isOpaque() {
        Viewport viewport = getViewport();
        if ((viewport != null)) {
            Component component;
            if(((component = viewport.getView()) != null)) {
                if (((component instanceof JComponent)) && (((JComponent) component).isOpaque()))
                {
                    if (((((JComponent) component).getWidth() >= viewport.getWidth()) && (((JComponent) component).getHeight() >= viewport.getHeight())))
                    {
                        return true;
                    }
                }
            }
        }
        return false;

    }

    /**
     * Returning true makes revalidate calls from descendants stop at this pane, so layout is
     * redone here without walking further up the hierarchy.
     */
    public boolean isValidateRoot()
    {
        return true;
    }

    /**
     * The arguments are passed on in the same order, height first and width second, matching the
     * three-argument constructor.
     */
    public ScrollPane(int cornerHeight, int cornerWidth)
    {
        this(null, cornerHeight, cornerWidth);
    }

    public ScrollPane(Component component)
    {
        this(component,20, 30);
    }

    /**
     * The listeners must exist before setViewport runs, because setViewport registers the viewport
     * change listener on the new viewport. The main viewport comes from createRowHeaderViewport.
     * Corner sizes start at zero, so any non-zero value here triggers an invalidate. Because every
     * part comes from a create method called here, a subclass override runs before that subclass's
     * own fields are initialized.
     */
    public ScrollPane(Component component, int cornerHeight, int cornerWidth)
    {
        horizontalBarListener = createBarChangeListener();
        viewportChangeListener = createViewportChangeListener();
        this.setBorder(BorderFactory.createLineBorder(Color.gray));
        setViewport(createRowHeaderViewport());
        setView(component);
        setCornerHeight(cornerHeight);
        setCornerWidth(cornerWidth);
        horizontalBar = createHorizontalScrollBar();
        verticalBar = createVerticalScrollBar();
        corner = createCorner();
        horizontalBar.setDoubleBuffered(true);
        verticalBar.setDoubleBuffered(true);
        setLayout(createLayout());
        verticalBar.getModel().addChangeListener(verticalBarListener);
        horizontalBar.getModel().addChangeListener(horizontalBarListener);
        add(verticalBar, decryptString(""));
        add(horizontalBar, decryptString(""));
        add(corner);
    }

    /**
     * Builds an empty pane with a corner height of 20 and a corner width of 30.
     */
    public ScrollPane()
    {
        this(null, 20, 30);
    }

    public void repaint(long tm, int x, int y, int width, int height) {
        super.repaint(tm, x, y, width, height);
    }

    /**
     * Compares instances by identity, so passing the current viewport again does nothing;
     * otherwise the old viewport is removed from this container before the new one is added.
     */
    public void setRowHeaderViewport(Viewport rowHeaderViewport) {
        if (getRowHeaderViewport() != rowHeaderViewport) {
            if (this.rowHeaderViewport != null) {
                ScrollPane scrollPane = this;
                scrollPane.remove(this.rowHeaderViewport);
            }
            this.rowHeaderViewport = rowHeaderViewport;
            ScrollPane scrollPane = this;
            scrollPane.add(rowHeaderViewport);
        }
    }

    /**
     * Creates and installs a row header viewport on first use, so callers only need to supply the
     * component to show.
     */
    public void setRowHeaderView(Component component) {
        Viewport viewport = getRowHeaderViewport();
        if (viewport == null) {
            viewport = createRowHeaderViewport();
            this.setRowHeaderViewport(viewport);
        }
         viewport.setView(component);
    }

    /**
     * Invalidates only when the width actually changes, so repeated calls with the same value
     * trigger no new layout.
     */
    public void setCornerWidth(int width) {
        if (width != this.getCornerWidth()) {
            this.cornerWidth = width;
            ScrollPane scrollPane = this;
            scrollPane.invalidate();
        }
    }

    public void setColumnHeaderViewport(Viewport columnHeaderViewport) {
        if (getColumnHeaderViewport() != columnHeaderViewport) {
            if (this.columnHeaderViewport != null) {
                ScrollPane scrollPane = this;
                scrollPane.remove(this.columnHeaderViewport);
            }
            this.columnHeaderViewport = columnHeaderViewport;
            ScrollPane scrollPane = this;
            scrollPane.add(columnHeaderViewport);
        }
    }

    /**
     * Mirrors setRowHeaderView, but a newly created column header viewport uses DIRECT_MODE
     * instead of BLIT_MODE.
     */
    public void setColumnHeaderView(Component component) {
        Viewport viewport = getColumnHeaderViewport();
        if (viewport == null) {
            viewport = createColumnHeaderViewport();
            this.setColumnHeaderViewport(viewport);
        }
                viewport.setView(component);
    }

    /**
     * Sets the corner height.
     *
     * @param height the new corner height
     */
    public void setCornerHeight(int height) {
        if (height != this.getCornerHeight()) {
            this.cornerHeight = height;
            ScrollPane scrollPane = this;
            scrollPane.invalidate();
        }
    }

    /**
     * The change listener is taken off the outgoing viewport so it no longer drives this pane.
     * Negative view coordinates on the incoming viewport are clamped to zero before it is added,
     * so a position of (-5, 40) becomes (0, 40).
     */
    public void setViewport(Viewport viewport) {
        Viewport viewport1;
        Point point;
        if ((viewport1 = getViewport()) != viewport) {
            if (viewport1 != null) {
                viewport1.removeChangeListener(viewportChangeListener);
                remove(viewport1);
            }
            if (viewport != null) {
                point = viewport.getViewPosition();
                point.x = Math.max(point.x, 0);
                point.y = Math.max(point.y, 0);
                viewport.setViewPosition(point);
                add(viewport, decryptString(""));
                syncScrollBars();
                viewport.addChangeListener(viewportChangeListener);
            }
            this.viewport = viewport;
            invalidate();
        }
    }

    /**
     * Creates a main viewport on demand when none is installed, so setView works even before
     * setViewport has been called.
     */
    public void setView(Component component) {
        Viewport viewport;
        if ((viewport = getViewport()) == null) {
            viewport = createRowHeaderViewport();
            this.setViewport(viewport);
        }
        viewport.setView(component);
    }

    // Brings the scroll bars and the header viewports in line with the main viewport.
    protected void syncScrollBars()
    {
        // Each bar and header is checked for null because this runs from setViewport inside the
        // constructor, before the bars have been created.
        Viewport viewport = getViewport();
        JScrollBar verticalBar = getVerticalScrollBar();
        JScrollBar horizontalBar = getHorizontalScrollBar();
        if(viewport != null)
        {
            Dimension viewportSize = viewport.getViewSize();
            Dimension componentSize = viewport.getViewPreferredSize();
            Point viewPosition = viewport.getViewPosition();
            if(verticalBar != null)
            {
                int extent = viewportSize.height;
                int max = componentSize.height;
                // Keeps the bar value inside 0 to max minus extent. For a preferred height of 500,
                // an extent of 200 and a view y of 400, min(400, 300) gives 300, so the bar is set
                // to (300, 200, 0, 500). When the view is shorter than the extent, the difference
                // is negative and the value becomes 0.
                int value = Math.max(0, Math.min(viewPosition.y, max - extent));
                verticalBar.setValues(value, extent, 0, max);
            }
            if(horizontalBar != null)
            {
                int extent = viewportSize.width;
                int max = componentSize.width;
                int value = Math.max(0, Math.min(viewPosition.x, max - extent));
                horizontalBar.setValues(value, extent, 0, max);
            }
            if(columnHeaderViewport != null)
            {
                // The column header keeps its own x and takes its y from the main viewport, and
                // the row header below keeps its y and takes its x. The Point is written back
                // through setViewPosition so the viewport applies the change.
                Point columnViewPosition = columnHeaderViewport.getViewPosition();
                columnViewPosition.y = viewport.getViewPosition().y;
                columnHeaderViewport.setViewPosition(columnViewPosition);
            }
            if(rowHeaderViewport != null)
            {
                Point rowViewPosition = rowHeaderViewport.getViewPosition();
                rowViewPosition.x = viewport.getViewPosition().x;
                rowHeaderViewport.setViewPosition(rowViewPosition);
            }
        }
    }

    /**
     * For each character, subtracts the key character at the same index modulo the key length, and
     * adds 127 to any result that is zero or below.
     */
    private static String decryptString(String encryptedString) {
        char[] decChars = encryptedString.toCharArray();
        char[] keChars = "".toCharArray();
        int decLength = decChars.length;
        int keLength = keChars.length;

        for(int i=0;i<decLength;i++) {
            int index = i%keLength;
            int value = decChars[i]-keChars[index];
            if (value <= 0) {
                value+= 127;
            }
            decChars[i] = (char) value;
        }
        return (new String(decChars));
    }

}
