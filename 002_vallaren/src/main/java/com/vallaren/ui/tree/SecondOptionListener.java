/*
 * Item listener that keeps the main frame's list panel visibility in step with the second option:
 * shown while it is selected and hidden otherwise.
 */
package com.vallaren.ui.tree;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class SecondOptionListener implements ItemListener
{
    SecondOptionListener(MainFrame window)
    {
        owner = window;
    }

    public void itemStateChanged(ItemEvent e)
    {
        if (MainFrame.getSecondOption(owner).isSelected())
        {
            owner.setListVisible(true);
            return;
        } else
        {
            owner.setListVisible(false);
            return;
        }
    }

    private final MainFrame owner;
}
