/*
 * Gives every AbstractButton in AppContext's button container one shared width and, except for
 * FlatToggleButton3 instances, one shared height. A first pass clears preferred sizes and margins
 * so each button reports its natural size. A second pass fixes preferred, minimum and maximum size
 * to the result, and the content pane is then laid out and repainted. Components that are not
 * buttons are left alone.
 */
package com.vallaren.ui.tree;

import javax.swing.AbstractButton;

import java.awt.Dimension;
import java.awt.Insets;

final class ButtonSizeEqualizer
    implements Runnable
{
    private final AppContext owner;

    @Override
    public void run()
    {
        int maxWidth = 0;
        int maxHeight = 0;

        for (int idx = 0; idx < AppContext.getButtonContainer(owner).getComponentCount(); ++idx)
            if (AppContext.getButtonContainer(owner).getComponent(idx) instanceof AbstractButton)
            {
                AbstractButton button = (AbstractButton)AppContext.getButtonContainer(owner).getComponent(idx);
                // Clearing the preferred size makes getPreferredSize compute it again from the UI
                // instead of returning a size set by an earlier run.
                button.setPreferredSize(null);
                button.setMargin(new Insets(0, 0, 0, 0));
                if (!(button instanceof FlatToggleButton3))
                    maxHeight = button.getPreferredSize().height;
                if (button.getPreferredSize().width > maxWidth)
                    maxWidth = button.getPreferredSize().width;
            }
        // Two pixels of padding are added, then a floor of 60 applies: a widest button of 45 gives
        // 60, and one of 80 gives 82.
        maxWidth += 2;
        if (maxWidth < 60)
            maxWidth = 60;
        for (int idx = 0; idx < AppContext.getButtonContainer(owner).getComponentCount(); ++idx)
        {
            if (AppContext.getButtonContainer(owner).getComponent(idx) instanceof AbstractButton)
            {
                AbstractButton button = (AbstractButton)AppContext.getButtonContainer(owner).getComponent(idx);
                Dimension size = button.getPreferredSize();
                size.width = maxWidth;
                if (!(button instanceof FlatToggleButton3))
                    size.height = maxHeight;
                button.setPreferredSize(size);
                // Setting the minimum and maximum too keeps layouts that honour them from
                // stretching or shrinking the button.
                button.setMinimumSize(size);
                button.setMaximumSize(size);
            }
        }
        // validate after invalidate lays the pane out again, so the new sizes take effect before
        // the repaint.
        owner.getContentPane().invalidate();
        owner.getContentPane().validate();
        owner.getContentPane().repaint();
    }

    ButtonSizeEqualizer(AppContext appContext)
    {
        owner = appContext;
    }
}
