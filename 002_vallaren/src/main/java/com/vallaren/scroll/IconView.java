/*
 * Shows one icon at the top-left corner and sizes itself exactly to it. Minimum, maximum and
 * preferred size all come from getPreferredSize, which is 0 by 0 while no icon is set. setIcon
 * only stores the icon; it does not repaint or revalidate.
 */
package com.vallaren.scroll;

import javax.swing.Icon;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

public class IconView extends Component {
    private Icon icon;

    /*
    ** getMaximumSize
    */
    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    /*
    ** getMinimumSize
    */
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    /*
    ** getPreferredSize
    */
    public Dimension getPreferredSize() {
        // An empty view reports a zero size, so a layout gives it no room.
        if (icon != null) {
            return new Dimension(icon.getIconWidth(), icon.getIconHeight());
        } else {
            return new Dimension(0, 0);
        }
    }

    /*
    ** IconView
    */
    public IconView() {
        icon = icon;
    }

    /*
    ** paint
    */
    public void paint(Graphics g) {
        if (icon != null) {
            icon.paintIcon(this, g, 0, 0);
        }
    }

    /*
    ** setIcon
    */
    public void setIcon(Icon newIcon) {
        icon = newIcon;
    }
}
