/*
 * Holds a MultiLineLabel as a scroll-pane view. Horizontal scrolling moves by the label's capital
 * width and vertical scrolling by its line height. Neither dimension tracks the viewport, so
 * scrollbars appear once the label outgrows it.
 */
package com.vallaren.ui.dialog;

import javax.swing.JPanel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

import com.vallaren.ui.MultiLineLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;

class ScrollablePanel extends JPanel implements Scrollable {

    private MultiLineLabel content;

    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation,
                             int direction) {
      // Both orientations use five unit increments per block. For example, a line height of 14
      // gives a vertical block of 70 pixels.
      if (orientation == SwingConstants.VERTICAL) {
        return 5 * getScrollableUnitIncrement(visibleRect, orientation, direction);
      } else {
        return 5 * getScrollableUnitIncrement(visibleRect, orientation, direction);
      }
    }

    public boolean getScrollableTracksViewportHeight() {
        return false;
    }

    public boolean getScrollableTracksViewportWidth() {
        return false;
    }

    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation,
                             int direction) {
      if (orientation == SwingConstants.HORIZONTAL) {
        return content.getCapitalWidth();
      } else {
        return content.getLineHeight();
      }
    }

    public ScrollablePanel(MultiLineLabel content, Color bgColor) {
      this.content = content;
      add(content);
      setBackground(bgColor);
    }
}
