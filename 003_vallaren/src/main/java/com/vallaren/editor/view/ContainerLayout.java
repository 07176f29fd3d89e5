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

    public CharGridView getCharGrid()
    {
        Component view = getView();
        return (view instanceof CharGridView) ? (CharGridView) view : null;
    }

    private int rowHeight()
    {
        CharGridView grid = getCharGrid();
        return (grid == null || grid.getLineHeight() <= 0) ? 1 : grid.getLineHeight();
    }

    private int columnWidth()
    {
        CharGridView grid = getCharGrid();
        return (grid == null || grid.getCharWidth() <= 0) ? 1 : grid.getCharWidth();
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
    public int getScrollY()
    {
        return getViewPosition().y / rowHeight();
    }

    /** First visible column (the horizontal scroll value). */
    public int getScrollX()
    {
        return getViewPosition().x / columnWidth();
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
        return getScrollY() + getVisibleRows() - 1;
    }


    /** Scrolls so that the given column is the first visible one. */
    public void setScrollX(int column)
    {
        Point p = getViewPosition();
        setViewPosition(new Point(column * columnWidth(), p.y));
    }

    /** Scrolls so that the given row is the first visible one. */
    public void setScrollY(int row)
    {
        Point p = getViewPosition();
        setViewPosition(new Point(p.x, row * rowHeight()));
    }


}
