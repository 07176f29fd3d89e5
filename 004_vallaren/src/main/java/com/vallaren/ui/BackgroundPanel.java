/*
 * Corner filler that paints its whole area in its background color, drawing no children or border.
 */
package com.vallaren.ui;

import javax.swing.JComponent;

import java.awt.Graphics;

class BackgroundPanel extends JComponent {
    public void paint(final Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0,0,getWidth(),getHeight());
    }
}
