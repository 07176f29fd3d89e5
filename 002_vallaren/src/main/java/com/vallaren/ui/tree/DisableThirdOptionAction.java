/*
 * Action listener that hides the main frame's bottom panel, but only while the third option is
 * enabled; with the option disabled it does nothing.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisableThirdOptionAction implements ActionListener
{
    DisableThirdOptionAction(MainFrame window)
    {
        owner = window;
    }

    public void actionPerformed(ActionEvent action)
    {
        if (MainFrame.getThirdOption(owner).isEnabled())
        {
            owner.setBottomVisible(false);
            return;
        } else
        {
            return;
        }
    }

    private final MainFrame owner;
}
