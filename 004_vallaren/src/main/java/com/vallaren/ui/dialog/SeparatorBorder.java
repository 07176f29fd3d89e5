/*
 * Paints an etched line across the full width at the component's bottom, with a gray row above a
 * white row.
 */
package com.vallaren.ui.dialog;

import javax.swing.border.Border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

class SeparatorBorder implements Border {

    private final AppContext owner;

    SeparatorBorder(AppContext owner) {
        this.owner = owner;
    }

    public Insets getBorderInsets(Component c) {
        // Reserves exactly the two bottom rows that paintBorder fills.
        return new Insets(0, 0, 2, 0);
    }

    public boolean isBorderOpaque() {
        return true;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        g.setColor(Color.gray);
        // Example: for a height of 30, row 28 is drawn gray and row 29 white, each from x 0 to
        // width minus 1.
        g.drawLine(0, height - 2, width - 1, height - 2);
        g.setColor(Color.white);
        g.drawLine(0, height - 1, width - 1, height - 1);
    }

}
