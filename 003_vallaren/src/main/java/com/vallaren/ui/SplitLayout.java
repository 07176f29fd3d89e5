/*
 * Lays out a TitledPanel in one row. The content component, if present, sits at the right edge at
 * its preferred width, and the title label fills the rest. Preferred and minimum sizes add both
 * widths, the insets and the panel's gap, and take the height from the label alone.
 */
package com.vallaren.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

class SplitLayout
implements LayoutManager
{

    private final TitledPanel split;


    public void addLayoutComponent(String name, Component comp) {
    }


    public void layoutContainer(Container parent) {
        Rectangle bounds = new Rectangle(parent.getSize());
        Insets insets = parent.getInsets();

        bounds.x = insets.left;
        bounds.y = insets.top;
        bounds.width -= insets.left + insets.right;
        bounds.height -= insets.top + insets.bottom;

        if(split.content != null) {
            Dimension contentSize = split.content.getPreferredSize();

            // When the inner area is narrower than the content's preferred width, the content
            // takes all of it and the label gets a zero-size box, which hides it.
            if(bounds.width < contentSize.width) {
                //no space for label, show content only
                split.content.setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
                bounds.height = 0;
                bounds.width = 0;
            } else {
                //show content
                bounds.width -= contentSize.width;
                // Example: an inner area at x 5 with width 300 and a content width of 80 leaves
                // the label 220 wide, and the content starts at x 225.
                int contentX = bounds.x + bounds.width;

                split.content.setBounds(contentX, bounds.y, contentSize.width, bounds.height);
            }
        }

        split.titleLabel.setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
    }


    public Dimension minimumLayoutSize(Container parent) {
        Insets insets = parent.getInsets();
        int w = insets.left + insets.right + TitledPanel.gap;
        int h = insets.top + insets.bottom;

        Dimension size = split.titleLabel.getMinimumSize();
        // Height comes from the label only, so a taller content component does not enlarge the
        // result.
        h += size.height;
        w += size.width;

        if(split.content != null) {
            size = split.content.getMinimumSize();
            w += size.width;
        }

        return new Dimension(w, h);
    }


    SplitLayout(TitledPanel split) {
        this.split = split;
    }


    public Dimension preferredLayoutSize(Container parent) {
        Insets insets = parent.getInsets();
        int w = insets.left + insets.right + TitledPanel.gap;
        int h = insets.top + insets.bottom;

        Dimension size = split.titleLabel.getPreferredSize();
        h += size.height;
        w += size.width;

        if(split.content != null) {
            size = split.content.getPreferredSize();
            w += size.width;
        }

        return new Dimension(w, h);
    }


    public void removeLayoutComponent(Component comp) {}

}
