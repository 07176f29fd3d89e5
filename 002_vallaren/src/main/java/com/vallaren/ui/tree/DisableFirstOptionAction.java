/*
 * Action listener that hides the main frame's right panel, but only while the first option is
 * enabled; with the option disabled it does nothing.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisableFirstOptionAction implements ActionListener
{
    DisableFirstOptionAction(MainFrame window)
    {
        owner = window;
    }

    public void actionPerformed(ActionEvent action)
    {
        if (MainFrame.getFirstOption(owner).isEnabled())
        {
            owner.setRightVisible(false);
            return;
        } else
        {
            return;
        }
    }

    private final MainFrame owner;
}
