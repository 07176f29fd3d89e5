/*
 * Wraps a StyledTextPanel in a Scrollable panel so a scroll pane moves by text units: one average
 * character width horizontally and one line height vertically. Neither dimension follows the
 * viewport, so the content keeps its preferred size and scroll bars appear when it is larger.
 */
package com.vallaren.ui.tree;

import javax.swing.JPanel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

import java.awt.Color;
import java.awt.Dimension;

class ScrollHost extends JPanel implements Scrollable
{
    private com.vallaren.ui.StyledTextPanel content;

    public Dimension getPreferredScrollableViewportSize()
    {
        return getPreferredSize();
    }

    public int getScrollableBlockIncrement(java.awt.Rectangle rectangle,
                                           int orientation, int direction)
    {
        // A block is five units; with a 16-pixel line height a vertical page step moves 80 pixels.
        return getScrollableUnitIncrement(rectangle, orientation, direction) * 5;
    }

    /**
     * Returning false keeps the preferred height even when the viewport is taller or shorter.
     */
    public boolean getScrollableTracksViewportHeight()
    {
        return false;
    }

    public boolean getScrollableTracksViewportWidth()
    {
        return false;
    }

    /**
     * Direction and rectangle are ignored, so both scroll directions move by the same amount.
     */
    public int getScrollableUnitIncrement(java.awt.Rectangle rectangle,
                                          int orientation, int direction)
    {
        if ( orientation == SwingConstants.HORIZONTAL )
        {
            return content.getAverageCharWidth();
        }

        return content.getLineHeight();
    }

    public ScrollHost(com.vallaren.ui.StyledTextPanel textPanel, Color c)
    {
        content = textPanel;
        add(content);
        setBackground(c);
    }
}
