/*
 * Lays out a list item renderer's main label on the left and its sub-label on the right in one
 * row, both at full height. The main label keeps its preferred width when it fits. The sub-label
 * is right-aligned in the remaining space, shrunk to that space when too wide, or given empty
 * bounds when the main label fills the row. Components come from the owner, so add and remove
 * notices are ignored.
 */
package com.vallaren.ui.dialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

class SplitLayout implements LayoutManager
{
    private final ListItemRenderer owner;

    public void addLayoutComponent(String name, Component comp)
    {
    }

    public void layoutContainer(Container parent)
    {
        Dimension size, subSize, labelSize;

        size=parent.getSize();
        subSize=ListItemRenderer.getSubLabel(owner).getPreferredSize();
        labelSize=ListItemRenderer.getLabel(owner).getPreferredSize();

        // A main label as wide as the row or wider takes the whole row, and the sub-label gets
        // zero bounds so it paints nothing.
        if (labelSize.width>=size.width)
        {
            ListItemRenderer.getLabel(owner).
                setBounds(0, 0, size.width, size.height);

            ListItemRenderer.getSubLabel(owner).setBounds(0, 0, 0, 0);
        }
        else
        {
            ListItemRenderer.getLabel(owner).
                setBounds(0, 0, labelSize.width, size.height);

            // For example, with a row of 200 and a label of 120, a sub-label of 100 has only 80
            // left, so it starts at 120 with width 80. A sub-label of 60 starts at 140 with width
            // 60.
            if ((size.width-labelSize.width)<subSize.width)
            {
                ListItemRenderer.getSubLabel(owner).setBounds(
                    labelSize.width, 0, size.width-labelSize.width, size.height);
            }
            else
            {
                ListItemRenderer.getSubLabel(owner).setBounds(
                    size.width-subSize.width, 0, subSize.width, size.height);
            }
        }
    }

    public Dimension minimumLayoutSize(Container parent)
    {
        // Minimum equals preferred, so this layout never asks for less than both labels plus the
        // fixed extra width.
        return preferredLayoutSize(parent);
    }

    SplitLayout(ListItemRenderer owner)
    {
        this.owner=owner;
    }

    public Dimension preferredLayoutSize(Container parent)
    {
        Dimension size, size2;
        int       height, width;

        size2=ListItemRenderer.getSubLabel(owner).getPreferredSize();
        size=ListItemRenderer.getLabel(owner).getPreferredSize();

        height=Math.max(size2.height, size.height);
        // Width is both preferred widths plus 20, so labels of 120 and 60 give 200; height is the
        // taller label's height.
        width=size2.width+size.width+20;

        return new Dimension(width, height);
    }

    public void removeLayoutComponent(Component comp)
    {
    }
}
