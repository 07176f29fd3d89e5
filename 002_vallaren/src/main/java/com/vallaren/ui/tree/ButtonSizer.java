/*
 * Runnable that gives every button in the main frame's button panel one common width, and
 * non-toggle buttons one common height, then lays out the content pane again. A first pass
 * measures natural sizes and a second pass pins the preferred, minimum and maximum sizes to the
 * result.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractButton;

import java.awt.Dimension;
import java.awt.Insets;

final class ButtonSizer implements Runnable
{
    ButtonSizer(MainFrame main)
    {
        owner = main;
    }

    public void run()
    {
        int maxheight = 0;
        int maxwidth = 0;
        for (int i = 0; i < MainFrame.getButtonPanel(owner).getComponentCount(); i++)
            if (MainFrame.getButtonPanel(owner).getComponent(i) instanceof AbstractButton)
            {
                AbstractButton button = (AbstractButton)MainFrame.getButtonPanel(owner).getComponent(i);
                // Clearing the preferred size and the margin first makes getPreferredSize report
                // the button's natural size, not a size fixed by an earlier run.
                button.setPreferredSize(null);
                button.setMargin(new Insets(0, 0, 0, 0));
                // Height comes from whichever non-toggle button is measured last; toggle buttons
                // keep their own height.
                if (!(button instanceof FlatToggleButton))
                    maxheight = button.getPreferredSize().height;
                if (button.getPreferredSize().width > maxwidth)
                    maxwidth = button.getPreferredSize().width;
            }

        // Adds two pixels, then applies a floor of 60: a widest natural width of 45 gives 47 and
        // is raised to 60, while 80 gives 82.
        maxwidth += 2;
        if (maxwidth < 60)
            maxwidth = 60;
        for (int i = 0; i < MainFrame.getButtonPanel(owner).getComponentCount(); i++)
            if (MainFrame.getButtonPanel(owner).getComponent(i) instanceof AbstractButton)
            {
                AbstractButton button = (AbstractButton)MainFrame.getButtonPanel(owner).getComponent(i);
                Dimension dimension = button.getPreferredSize();
                dimension.width = maxwidth;
                if (!(button instanceof FlatToggleButton))
                    dimension.height = maxheight;
                button.setPreferredSize(dimension);
                button.setMinimumSize(dimension);
                // Pinning minimum and maximum too stops layout managers from stretching or
                // shrinking buttons away from the shared size.
                button.setMaximumSize(dimension);
            }

        // Invalidate then validate pushes the new sizes through the layout, and repaint shows
        // them.
        owner.getContentPane().invalidate();
        owner.getContentPane().validate();
        owner.getContentPane().repaint();
    }

    private final MainFrame owner;
}
