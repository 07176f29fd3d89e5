/*
 * A scroll pane over a CharGridView whose scroll bars count character rows and columns instead of
 * pixels. Its viewport must be a ContainerLayout: getScrollModel casts to it, getController
 * reaches the grid view through it, and setScrollX and setScrollY move the view through it.
 * syncScrollBars reads the model's scroll position, visible rows and horizontal origin into both
 * bars and aligns the row and column headers with the view. It revalidates the viewport only when
 * the document's row count or longest-line width shifts an end of a scroll range.
 */
package com.vallaren.editor.view;

import com.vallaren.ui.ScrollPane;
import com.vallaren.ui.EditorContainer;
import javax.swing.JScrollBar;
import javax.swing.event.ChangeListener;

import java.awt.Component;
import java.awt.Point;

public class EditorScrollPane extends ScrollPane
{
    /**
     * Range ends from the previous syncScrollBars call; they start at 0, so the first sync with a
     * nonzero end revalidates.
     */
    private int lastEndY;
    private int lastEndX;

    // Yes, we do provide a no-argument constructor
    public EditorScrollPane()
    {
        // Delegates to the three-argument constructor with no view, 20 columns and 30 rows.
        this(null,20,30);
    }

    public JScrollBar createHorizontalScrollBar()
    {
        JScrollBar res = new JScrollBar(JScrollBar.HORIZONTAL);
        // Both bars get this same client property, set to Boolean.FALSE.
        res.putClientProperty(decryptString(""), Boolean.FALSE);
        return res;
    }

    public EditorScrollPane(int width, int height)
    {
        this(null,width,height);
    }

    // Create an initial view of (w columns) x (h rows)
    public EditorScrollPane(CharGridView v, int w, int h)
    {
        super(v, w, h);
    }

    public EditorScrollPane(CharGridView v)
    {
        this(v,20,30);
    }

    protected ChangeListener createHorizontalScrollListener()
    {
        return new BarChangeListener(this);
    }

    public JScrollBar createVerticalScrollBar()
    {
        JScrollBar res = new JScrollBar(JScrollBar.VERTICAL);
        res.putClientProperty(decryptString(""), Boolean.FALSE);
        return res;
    }

    protected EditorContainer createViewport()
    {
        // Creating a ContainerLayout here is what keeps the cast in getScrollModel valid.
        return new ContainerLayout(2);
    }

    protected ChangeListener createVerticalScrollListener()
    {
        return new VerticalBarChangeListener(this);
    }

	public int getScrollX()
	{
		// This reads the caret column of the grid view, while setScrollX moves the model instead.
		return getController().getCaretCol();
	}

	public int getScrollY()
	{
		return getController().getCaretRow();
	}

    public CharGridView getController()
    {
        // Returns null without a viewport; getScrollX, getScrollY and setScrollPosition call it
        // with no null check.
        if (viewport != null)
        {
            return getScrollModel().getCharGrid();
        }
        else
        {
            return null;
        }
    }

    public ContainerLayout getScrollModel()
    {
        return (ContainerLayout)getViewport();
    }

    public JScrollBar getHorizontalScrollBar()
    {
        return horizontalScrollBar;
    }

    public JScrollBar getVerticalScrollBar()
    {
        return verticalScrollBar;
    }

	// Let's JComponent know that it can optimize this
	public boolean isOpaque()
	{
		return true;
	}

	public void setScrollX(int x)
	{
        getScrollModel().setScrollX(x);
	}

	public void setScrollY(int y)
	{
        getScrollModel().setScrollY(y);
	}


    // Causes caret updating since we go through getController
	public void setScrollPosition(int y, int x)
	{
        getController().setCaret(y,x);
	}

    public void setViewport(EditorContainer p)
    {
        // Rejecting any other container keeps the ContainerLayout cast in getScrollModel valid.
        if (p instanceof ContainerLayout)
        {
            super.setViewport(p);
        }
        else
        {
            throw new IllegalArgumentException();
        }
    }
    

    // Subtracts the pad characters from the key characters, wrapping into the
    // positive range.
    private static String decryptString(String key)
    {
        char[] res = key.toCharArray();
        char[] licPad = "".toCharArray();

        int len = res.length;
        int padLen = licPad.length;

        for(int i = 0; i < len; i ++)
        {
            int j = i % padLen;
            int k = res[i];
            int m = licPad[j];
            int n = k-m;
            if (n <= 0)
            {
                n += 127;
            }
            res[i] = (char)n;
        }
        return new String(res);
    }

    protected void syncScrollBars()
    {
        ContainerLayout model = this.getScrollModel();
        JScrollBar vScrollBar = getVerticalScrollBar();
        JScrollBar hScrollBar = getHorizontalScrollBar();

        // With no model or view, bars, headers and the stored range ends stay as they were.
        if ((model == null) || (model.getView() == null))
        {
            return;
        }

        // The Extent variables hold the current scroll position and become each bar's value; the
        // Origin variables hold the visible size and become each bar's extent.
        int scrollBarYExtent = model.getScrollY();
        int scrollBarXExtent = model.getScrollX();

        int scrollBarYOrigin = model.getVisibleRows();
        int scrollBarXOrigin = model.getHorizontalOrigin();

        // Upper ends of the vertical and horizontal scroll ranges
        int scrollBarYEnd = getController().getDocument().getRowCount() + scrollBarYOrigin - 1;
        int scrollBarXEnd = getController().getLongestLineWidth() + scrollBarXOrigin - 1;

        if (vScrollBar != null)
        {
            // For example, 100 rows and 30 visible rows give an end of 129; a scroll position of
            // 120 is clamped to 99. The block increment is 30*2/3+1 = 21.
            vScrollBar.setValues(Math.max(0, Math.min(scrollBarYExtent, scrollBarYEnd - scrollBarYOrigin)),
                scrollBarYOrigin, 0, scrollBarYEnd);
            vScrollBar.setBlockIncrement(scrollBarYOrigin * 2/ 3 + 1);
        }

        if (hScrollBar != null)
        {
            // For example, a longest line of 80 and an origin of 40 give an end of 119 and a
            // maximum of 120, so the value is clamped to 0..80.
            int hMaximum = scrollBarXEnd + 1;
            hScrollBar.setValues(Math.max(0, Math.min(scrollBarXExtent, hMaximum - scrollBarXOrigin)),
                scrollBarXOrigin, 0, hMaximum);
            hScrollBar.setBlockIncrement(scrollBarXOrigin * 2/ 3 + 1);
        }

        // The row header follows only the vertical position and the column header only the
        // horizontal one.
        if (rowHeader != null)
        {
            Point cvp = rowHeader.getViewPosition();
            Point mvp = model.getViewPosition();
            cvp.y = mvp.y;
            rowHeader.setViewPosition(cvp);
        }

        if (columnHeader != null)
        {
            Point rvp = columnHeader.getViewPosition();
            Point mvp = model.getViewPosition();
            rvp.x = mvp.x;
            columnHeader.setViewPosition(rvp);
        }

		boolean needToRevalidate = false;

        // Layout is redone only when a range end moves, not on every scroll.
        if (scrollBarXEnd != lastEndX)
        {
			needToRevalidate = true;
			lastEndX = scrollBarXEnd;
        }

        if (scrollBarYEnd != lastEndY)
        {
			needToRevalidate = true;
			lastEndY = scrollBarYEnd;
        }

		if (needToRevalidate == true)
		{
			getViewport().revalidate();
		}
    }


}
