package com.vallaren.editor.view;

import com.vallaren.ui.RegionRepaintManager;
import com.vallaren.scroll.Viewport;
import javax.swing.JComponent;
import javax.swing.RepaintManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Point;

/**
 * {@link Viewport} subclass used for grid-like views with columns and rows.
 * 
 */
public class GridViewport extends Viewport implements CursorListener {
    /**
     * The ViewPosition based on the firstRow/Column
     */
    private Point viewPosition = new Point();
	private int firstColumn;
    private int firstRow;

    public void cursorMoved(TextView editor, int row, int column) {
		ensureCursorVisible();
	}

    /**
     * Supplies the layout that pads the view size by the viewport extent.
     */
    protected LayoutManager createLayoutManager() {
        return new ViewportLayout();
    }

	public boolean ensureCursorVisible() {
		if (!isVisible()) {
			return false;
		}
		boolean repos = false;
		TextView editor = getEditor();
		int rowCursor = editor.getCursorRow();
		int colCursor = editor.columnToVisual(editor.getCursorColumn(), rowCursor);

		int rows = getVisibleRowCount();
		int columns = getVisibleColumnCount();

		// Bail out if the view isn't sized yet
		if ((rows == 0) || (columns == 0)) {
			return false;
		}

		// Make sure the cursor row is within the visible rows
		if (rowCursor < firstRow) {
			repos = true;
			firstRow = rowCursor;
		}
		if (rowCursor > (firstRow + rows - 1)) {
			repos = true;
			firstRow = rowCursor - rows + 1;
		}

		// And that the cursor column is visible
		if (colCursor < firstColumn) {
			repos = true;
			firstColumn = colCursor;
		}
		if (colCursor > (firstColumn + columns - 1)) {
			repos = true;
			firstColumn = colCursor - columns + 1;
		}

		// If needed, force a scroll/re-pack
		if (repos) {
		    updateViewPosition();
		}

		return repos;
	}

    protected void fireStateChanged() {
        super.fireStateChanged();
    }

    public TextView getEditor() {
        return (TextView)getView();
    }

	/**
	 * @return Returns the firstColumn.
	 */
	public int getFirstColumn() {
		return firstColumn;
	}

	/**
	 * @return Returns the firstRow.
	 */
	public int getFirstRow() {
		return firstRow;
	}

	/**
	 * Compute and return the PageDown row based on the current cursor row.
	 */
	public int getPageDownRow() {
		int gotoRow = getEditor().getCursorRow();
		
		int lineCount = getVisibleRowCount() * 2 / 3 + 1;
		
		// Make sure we dont page off the end of the view.
		if ((gotoRow + lineCount) > (getEditor().getDocument().getRowCount() - 1)) {
			lineCount = getEditor().getDocument().getRowCount() - gotoRow - 1;
		}
		
		gotoRow = gotoRow + lineCount;

		return gotoRow;
	}

	/**
	 * Compute and return the PageUp row based on the current cursor row.
	 */
	public int getPageUpRow() {
		int gotoRow = getEditor().getCursorRow();
		
		int lineCount = getVisibleRowCount() * 2 / 3 + 1;
		
		// Make sure we dont page off the beginning of the view.
		if ((gotoRow - lineCount) < 0) {
			lineCount = gotoRow;
		}
		
		gotoRow = gotoRow - lineCount;
		
		return gotoRow;
	}

    public int getVisibleColumnCount() {
        int charWidth = getEditor().getCharWidth();
        return getViewSize().width / charWidth;
    }
    public int getVisibleRowCount() {
        int lineHeight = getEditor().getLineHeight();
		return getViewSize().height / lineHeight;
    }
    public GridViewport(int scrollMode) {
        super(scrollMode);

    }

	/**
	 * Compute and return the next row based on the current cursor row.
	 */
	public int nextRow() {
		int gotoRow = getEditor().getCursorRow();
		if (gotoRow != (getEditor().getDocument().getRowCount() - 1)) {
			gotoRow++;
		}
		if (gotoRow >= (getFirstRow() + getVisibleRowCount())) {
			setFirstRow(getFirstRow() + 1);
		}

		return gotoRow;
	}

	/**
	 * Compute and return the previous row based on the current cursor row.
	 */
	public int previousRow() {
		int gotoRow = getEditor().getCursorRow();
		if (gotoRow != 0) {
			--gotoRow;
		}
		if (gotoRow < getFirstRow()) {
			setFirstRow(getFirstRow() - 1);
		}

		return gotoRow;
	}

	/**
	 * Compute the PageDown row and scroll the view down if the row
	 * would leave it.
	 */
	public int pageDown() {
		int gotoRow = getEditor().getCursorRow();
		
		int lineCount = getVisibleRowCount() * 2 / 3 + 1;
		
		// Make sure we dont page off the end of the view.
		if ((gotoRow + lineCount) > (getEditor().getDocument().getRowCount() - 1)) {
            lineCount = getEditor().getDocument().getRowCount() - gotoRow - 1;
		}
		
		gotoRow = gotoRow + lineCount;

		// If going down a page will force us off the current view (down)...
		if (gotoRow >= (getFirstRow() + getVisibleRowCount())) {
			// Push the first row down by the amount we're pageDowning..
			setFirstRow(getFirstRow() + lineCount);
		}

		return gotoRow;
	}

	/**
	 * Compute the PageUp row and scroll the view up if the row
	 * would leave it.
	 */
	public int pageUp() {
		int gotoRow = getEditor().getCursorRow();
		
		int lineCount = getVisibleRowCount() * 2 / 3 + 1;
		
		// Make sure we dont page off the beginning of the view.
		if ((gotoRow - lineCount) < 0) {
			lineCount = gotoRow;
		}
		
		gotoRow = gotoRow - lineCount;

		// If going up a page will force us off the current view (up)...
		if (gotoRow < getFirstRow()) {
			// Push the first row up by the amount we're pageUpping..
			setFirstRow(getFirstRow() - lineCount);
		}

		return gotoRow;		
	}
	/**
	 * @param firstColumn
	 *            The firstColumn to set.
	 */
	public void setFirstColumn(int firstColumn) {
		this.firstColumn = firstColumn;
		updateViewPosition();
	}

	/**
	 * @param firstRow
	 *            The firstRow to set.
	 */
	public void setFirstRow(int firstRow) {
		this.firstRow = firstRow;
		updateViewPosition();
	}

    public void setView(Component view) {
        if (getEditor() != null) {
            getEditor().removePositionListener(this);
        }
        super.setView(view);
        if (view instanceof TextView) {
            getEditor().addPositionListener(this);
        }
    }

	/**
	 * Force setting the view size.  This is normally called by 
	 * the viewport's layout.
	 * @param newSize
	 */
    public void setViewSize(Dimension newSize) {
        Component c = getView();
        if (c != null) {
            if (!newSize.equals(c.getSize())) {
                JComponent v = (JComponent) c;
                viewSizeFixed = true;
                synchronized (this) {
                    ((RegionRepaintManager) RepaintManager.currentManager(this)).beginPainting(v);
                    ((RegionRepaintManager) RepaintManager.currentManager(this)).markCompletelyClean(v);
                    ((RegionRepaintManager) RepaintManager.currentManager(this)).beginPainting(this);
                    c.setSize(newSize);
                    ((RegionRepaintManager) RepaintManager.currentManager(this)).endPainting(v);
                    ((RegionRepaintManager) RepaintManager.currentManager(this)).endPainting(this);
                }
                fireStateChanged();
            }
        }
    }

	/**
	 * Update the viewport to set the proper position based on the first
	 * row/column.
	 *
	 */
	void updateViewPosition() {
		viewPosition.x = firstColumn * getEditor().getCharWidth();
		viewPosition.y = firstRow * getEditor().getLineHeight();
		setViewPosition(viewPosition);
	}

    /**
     * Lays the view out again after its preferred size changed.
     */
    public void refreshLayout() {
        doLayout();
        fireStateChanged();
    }
}
