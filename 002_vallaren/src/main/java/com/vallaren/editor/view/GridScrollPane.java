package com.vallaren.editor.view;

import com.vallaren.scroll.ScrollPane;
import com.vallaren.scroll.Viewport;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.event.ChangeListener;

import java.awt.Component;
import java.awt.LayoutManager;

/**
 * A ScrollPane that scrolls a TextView by whole rows and columns
 * through a {@link GridViewport}.
 *
 */
public class GridScrollPane extends ScrollPane {

    private int rowCount;
    private int columnCount;

    /**
     * Create a new editor scrollpane
     */
    public GridScrollPane() {
        this(null, 20, 30);
    }

    /**
     * Create the horizontal scroll bar.
     */
    public JScrollBar createHorizontalScrollBar() {
        JScrollBar scrollBar = new JScrollBar(JScrollBar.HORIZONTAL);
        scrollBar.putClientProperty(transformChars(""), new Boolean(false));
        return scrollBar;
    }

    /**
     * Create the ChangeListener used for notification when scrolling. 
     */
    protected ChangeListener createHorizontalListener() {
        return new HorizontalBarListener(this);
    }

    /**
     * Create the layout manager for this scrollbar.
     */
    protected LayoutManager createLayout() {
        return new ScrollBarLayout(this);
    }

    /**
     * Create the vertical scroll bar.
     */
    public JScrollBar createVerticalScrollBar() {
        JScrollBar scrollBar = new JScrollBar(JScrollBar.VERTICAL);
        scrollBar.putClientProperty(transformChars(""), new Boolean(false));
        return scrollBar;
    }

    /**
     * Create a Viewport class for this window viewer.
     */
    protected Viewport createViewport() {
        return new GridViewport(2);
    }

    /**
     * Create the ChangeListener used for notification when scrolling. 
     */
    protected ChangeListener createVerticalListener() {
        return new VerticalBarListener(this);
    }

    public int getCursorColumn() {
        return getEditor().getCursorColumn();
    }

    public int getCursorRow() {
        return getEditor().getCursorRow();
    }

    /**
     * Forward to the TextEditor implementation.
     */
    public TextView getEditor() {
        if (viewport != null) {
            return getViewport2().getEditor();
        }
        return null;
    }

    /**
     * Returns the viewport as a GridViewport.
     */
    public GridViewport getViewport2() {
        return (GridViewport)getViewport();
    }

    public JScrollBar getHorizontalScrollBar() { return horizontalScrollBar;}

    public JScrollBar getVerticalScrollBar() { return verticalScrollBar;}

    public boolean isOpaque() { return true; }

    /**
     * Create a new editor scrollpane
     */
    public GridScrollPane(TextView linedText, int w, int h) {
        super(linedText, w, h);

    }

    /**
     * Create a new editor scrollpane
     */
    public GridScrollPane(int cols, int lines) {
        this(null, cols, lines);
    }

    /**
     * Create a new editor scrollpane
     */
    public GridScrollPane(TextView linedText) {
        this(linedText, 20, 30);
    }

    public void setCursorPosition(int row, int col) {
        getEditor().moveCursor(row, col);
    }

    /**
     * Set the current viewport.  Only a GridViewport is accepted.
     */
    public void setViewport(Viewport newViewport) {
        if (newViewport instanceof GridViewport) {
            super.setViewport(newViewport);
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Set the current viewport view.
     */
    public void setViewportView(Component view) {
        super.setViewportView(view);
    }

    /**
     * Update the scrollbars based on the current values in the viewport.
     */
    protected void updateScrollBars() {
        GridViewport vp = getViewport2();
        JScrollBar vsb = getVerticalScrollBar();
        JScrollBar hsb = getHorizontalScrollBar();

        if ((vp == null) || (vp.getView() == null)) {
            return;
        }

        int firstRow = vp.getFirstRow();
        int firstColumn = vp.getFirstColumn();
        int visibleRows = vp.getVisibleRowCount();
        int visibleCols = vp.getVisibleColumnCount();

        int newRowCnt = getEditor().getDocument().getRowCount() + visibleRows - 1;
        int newColCnt = getEditor().getLongestLineWidth() + visibleCols - 1;

        if (vsb != null) {
            int extent = visibleRows;
            int max = newRowCnt;
            vsb.setValues(Math.max(0, Math.min(firstRow, max - extent)),
                          extent, 0, max);
            vsb.setBlockIncrement(visibleRows * 2 / 3 + 1);
        }

        if (hsb != null) {
            int extent = visibleCols;
			int max = newColCnt + 1;
            hsb.setValues(Math.max(0, Math.min(firstColumn, max - extent)), extent, 0, max);
            hsb.setBlockIncrement(visibleCols * 2 / 3 + 1);
        }

        boolean revalidate = false;

        if (newColCnt != columnCount) {
            columnCount = newColCnt;
            revalidate = true;
        }

        if (newRowCnt != rowCount) {
            rowCount = newRowCnt;
            revalidate = true;
        }

        if (revalidate) {
            JComponent e = (JComponent)getViewport();
            e.revalidate();
        }

    }

    // Decodes a string by subtracting a repeating key, wrapping into the 7-bit range
    private static String transformChars(String s) {
        char[] c = s.toCharArray();
        char[] q = "".toCharArray();
        int len = c.length;
        int qlen = q.length;
        for (int i = 0; i < len; i++) {
            int k = i % qlen;
            int value = c[i] - q[k];
            if (value <= 0) {
                value += 127;
            }
            c[i] = (char) value;
        }
        return new String(c);
    }

}
