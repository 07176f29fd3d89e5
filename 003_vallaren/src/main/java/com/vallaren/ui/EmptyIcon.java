/*
 * Icon of zero width and height whose paint does nothing; IconLabel puts it in place of a null
 * icon.
 */
package com.vallaren.ui;

import javax.swing.Icon;

import java.awt.Component;
import java.awt.Graphics;

final class EmptyIcon implements Icon {
    public int getIconHeight() {
        return 0;
    }

    public int getIconWidth() {
        return 0;
    }

    public void paintIcon(Component comp, Graphics g, int x, int y) {
    }
}
