package com.vallaren.ui.tree;

import com.vallaren.scroll.RichTextView;
import javax.swing.JPanel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;

/**
 * Scrollable container that is the direct parent of the {@link RichTextView }.
 */
class ScrollablePanel
     extends JPanel implements Scrollable {



    /**
     * Returns the preferred size of the viewport for a view component.
     * A component without any properties that would affect the viewport size
     * should just return <code>getPreferredSize</code> here.
     *
     * @return The size of the viewport for a view component.
     */
    public Dimension  getPreferredScrollableViewportSize () {
        return getPreferredSize();
    }

    /**
     * Returns the scroll increment that exposes one block
     * of rows or columns, five unit increments here.
     *
     * @param visibleRect The view area visible within the viewport
     * @param orientation Either SwingConstants.VERTICAL or
     *                    SwingConstants.HORIZONTAL.
     * @param direction   Less than zero to scroll up/left, greater than
     *                    zero for down/right.
     * @return The "block" increment for scrolling in the specified direction.
     * @see Scrollable#getScrollableUnitIncrement
     */
    public int  getScrollableBlockIncrement (Rectangle visibleRect, int orientation, int direction) {

        int unitCount = getScrollableUnitIncrement(visibleRect, orientation, direction);

        return unitCount * 5;
    }

    /**
     * Return true if a viewport should always force the height of this
     * <code>Scrollable</code> to match the height of the viewport.
     *
     * @return True if a viewport should force the <code>Scrollable</code>s
     * height to match its own.
     * @see Scrollable#getScrollableTracksViewportWidth
     */
    public boolean  getScrollableTracksViewportHeight () {
        return false;
    }

    /**
     * Return true if a viewport should always force the width of this
     * <code>Scrollable</code> to match the width of the viewport.
     *
     * @return True if a viewport should force the <code>Scrollable</code>s
     * width to match its own.
     */
    public boolean  getScrollableTracksViewportWidth () {
        return false;
    }

    /**
     * Returns the scroll increment that exposes one new column
     * (a character width) or row (a line height), depending on the
     * value of orientation.
     *
     * @param visibleRect The view area visible within the viewport
     * @param orientation Either SwingConstants.VERTICAL or
     *                    SwingConstants.HORIZONTAL.
     * @param direction   Less than zero to scroll up/left, greater than zero
     *                    for down/right.
     * @return The "unit" increment for scrolling in the specified direction.
     * @see Scrollable#getScrollableBlockIncrement
     */
    public int  getScrollableUnitIncrement (Rectangle visibleRect, int orientation, int direction) {

        if (orientation == SwingConstants.HORIZONTAL) {
            return view.getCharWidth();
        }
        return view.getLineHeight();
    }


    /**
     * The main text component.
     */
    private RichTextView view;

    /**
     * Creates the panel around the given view with the given background.
     *
     * @param view
     */
    public ScrollablePanel (RichTextView view, Color c) {
        super();

        this.view = view;
        this.add(view);

        setBackground( c );
    }



}
