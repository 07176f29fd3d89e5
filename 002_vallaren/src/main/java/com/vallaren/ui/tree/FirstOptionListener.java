/*
 * Item listener that keeps the main frame's right panel visibility in step with the first option:
 * shown while it is selected and hidden otherwise.
 */
package com.vallaren.ui.tree;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class FirstOptionListener implements ItemListener
{
    FirstOptionListener(MainFrame window)
    {
        owner = window;
    }

    public void itemStateChanged(ItemEvent e)
    {
        if (MainFrame.getFirstOption(owner).isSelected())
        {
            owner.setRightVisible(true);
            return;
        } else
        {
            owner.setRightVisible(false);
            return;
        }
    }

    private final MainFrame owner;
}
