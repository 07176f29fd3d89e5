/*
 * Action listener that hides the main frame's list panel, but only while the second option is
 * enabled; with the option disabled it does nothing.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisableSecondOptionAction implements ActionListener
{
    DisableSecondOptionAction(MainFrame window)
    {
        owner = window;
    }

    public void actionPerformed(ActionEvent action)
    {
        if (MainFrame.getSecondOption(owner).isEnabled())
        {
            owner.setListVisible(false);
            return;
        } else
        {
            return;
        }
    }

    private final MainFrame owner;
}
