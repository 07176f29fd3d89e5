package com.vallaren.ui;

import javax.swing.JPopupMenu;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

public class ScreenAwarePopupMenu
    extends JPopupMenu {
    public ScreenAwarePopupMenu() {
        super();
    }
    public ScreenAwarePopupMenu(final String label) {
        super(label);
    }

    public void showWithinScreen(final Component invoker, int x, int y) {
        final Dimension thisSize = this.getPreferredSize();
        // Where the popup menu would run past the screen edge, it is shown
        // on the other side of the requested point in that direction
        final Point invPos = invoker.getLocationOnScreen();
        final Dimension screenSize = this.getToolkit().getScreenSize();
        if (invPos != null) {
            int px = invPos.x + x;
            int py = invPos.y + y;
            if ((px + thisSize.width) > screenSize.width)
               x = x - thisSize.width;
            if ((py + thisSize.height) > screenSize.height)
               y = y - thisSize.height;
        }
        super.show(invoker, x, y);
    }
}
