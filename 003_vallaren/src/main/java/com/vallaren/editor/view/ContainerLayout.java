package com.vallaren.editor.view;

import com.vallaren.ui.EditorContainer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

/**
 * EditorContainer that shows a {@link CharGridView} in whole rows and columns: its view
 * position is kept on cell boundaries and is read in rows and columns.
 */
public class ContainerLayout extends EditorContainer
{
    public ContainerLayout(int scrollMode)
    {
        super(scrollMode);
    }

    private CharGridView grid()
    {
        Component view = getView();
        return (view instanceof CharGridView) ? (CharGridView) view : null;
    }

    private int rowHeight()
    {
        CharGridView grid = grid();
        return (grid == null || grid.getLineHeight() <= 0) ? 1 : grid.getLineHeight();
    }

    private int columnWidth()
    {
        CharGridView grid = grid();
        return (grid == null || grid.getCharWidth() <= 0) ? 1 : grid.getCharWidth();
    }

    /** Shows the given component. */
    public void setContainer(Component view)
    {
        setView(view);
    }

    /** Takes the view's new preferred size after its content changed. */
    public void relayout()
    {
        Component view = getView();
        if (view != null)
        {
            setViewExtent(view.getPreferredSize());
        }
        revalidate();
        repaint();
    }

    /** First visible row (the vertical scroll value). */
    public int getVerticalExtent()
    {
        return getViewPosition().y / rowHeight();
    }

    /** First visible column (the horizontal scroll value). */
    public int getHorizontalExtent()
    {
        return getViewPosition().x / columnWidth();
    }

    /** Number of rows that fit in the viewport. */
    public int getVerticalOrigin()
    {
        return getVisibleRows();
    }

    /** Number of columns that fit in the viewport. */
    public int getHorizontalOrigin()
    {
        return Math.max(1, getWidth() / columnWidth());
    }

    public int getVisibleRows()
    {
        return Math.max(1, getHeight() / rowHeight());
    }

    /** Last row that is (at least partly) visible. */
    public int getLastRow()
    {
        return getVerticalExtent() + getVisibleRows() - 1;
    }

    /** First visible column. */
    public int getScrollPosition()
    {
        return getHorizontalExtent();
    }

    /** Scrolls so that the given column is the first visible one. */
    public void setScrollPosition(int column)
    {
        Point p = getViewPosition();
        setViewPosition(new Point(column * columnWidth(), p.y));
    }

    /** The grid shown, or <code>null</code>. */
    public CharGridView getCharGrid()
    {
        return grid();
    }

    /** First visible column. */
    public int getScrollX()
    {
        return getHorizontalExtent();
    }

    /** First visible row. */
    public int getScrollY()
    {
        return getVerticalExtent();
    }

    /** Scrolls so that the given column is the first visible one. */
    public void setScrollX(int column)
    {
        setScrollPosition(column);
    }

    /** Scrolls so that the given row is the first visible one. */
    public void setScrollY(int row)
    {
        Point p = getViewPosition();
        setViewPosition(new Point(p.x, row * rowHeight()));
    }

    /** Same as {@link #setScrollX(int)} (the scroll pane's name). */
    public void setHorizontalOrigin(int column)
    {
        setScrollX(column);
    }

    /** Same as {@link #setScrollY(int)} (the scroll pane's name). */
    public void setVerticalOrigin(int row)
    {
        setScrollY(row);
    }
}
