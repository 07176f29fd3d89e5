/*
 * Item listener that keeps the main frame's bottom panel visibility in step with the third option:
 * shown while it is selected and hidden otherwise.
 */
package com.vallaren.ui.tree;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ThirdOptionListener implements ItemListener
{
    ThirdOptionListener(MainFrame window)
    {
        owner = window;
    }

    public void itemStateChanged(ItemEvent e)
    {
        if (MainFrame.getThirdOption(owner).isSelected())
        {
            owner.setBottomVisible(true);
            return;
        } else
        {
            owner.setBottomVisible(false);
            return;
        }
    }

    private final MainFrame owner;
}
