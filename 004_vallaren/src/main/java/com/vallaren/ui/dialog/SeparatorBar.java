/*
 * Lightweight vertical divider. It draws a gray line at x = w and a white line one pixel to its
 * right, running from 2 pixels below the top edge to 2 pixels above the bottom edge.
 */
package com.vallaren.ui.dialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

class SeparatorBar extends Component {

    private final AppContext owner;

    int w;

    public Dimension getMinimumSize() {
        // A width of w*2+2 centres the two-line pair. For w=3 the component is 8 wide and the
        // lines sit at x=3 and x=4.
        return new Dimension(w * 2 + 2, 0);
    }

    public Dimension getPreferredSize() {
        return new Dimension(w * 2 + 2, 0);
    }

    public Dimension getMaximumSize() {
        // Minimum and preferred heights are 0, while the maximum height is 4096, so layouts may
        // stretch the bar vertically.
        return new Dimension(w * 2 + 2, 4096);
    }

    public SeparatorBar(final AppContext owner, final int width) {
        super();
        this.owner = owner;
        this.w = width;
    }

    public void update(final Graphics g) {
        this.paint(g);
    }

    public void paint(final Graphics g) {
        final int h = super.getBounds().height;
        g.setColor(Color.gray);
        g.drawLine(w, 2, w, h - 2);
        g.setColor(Color.white);
        g.drawLine(w + 1, 2, w + 1, h - 2);
    }

}
