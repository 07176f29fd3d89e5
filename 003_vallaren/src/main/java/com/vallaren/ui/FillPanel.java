/*
 * Paints its full bounds in its current background color, and ScrollPane uses it as the default
 * corner.
 */
package com.vallaren.ui;

import javax.swing.JComponent;

import java.awt.Graphics;

class FillPanel extends JComponent
{
    public void paint(Graphics graphics) {
        graphics.setColor(getBackground());
        graphics.fillRect(0, 0, getWidth(), getHeight());
    }
}
