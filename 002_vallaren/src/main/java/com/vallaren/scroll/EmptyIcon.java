/*
 * Supplies an icon of zero width and height whose painting draws nothing, so it takes no room
 * wherever it is set.
 */
package com.vallaren.scroll;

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
    
    public void paintIcon(Component component, Graphics graphics, int x, int y) {
    }

}
