/*
 * Action for the combo panel that reaches its combo box through the static accessor and leaves the
 * box open and holding focus, ignoring the event itself.
 */
package com.vallaren.ui.tree;


import java.awt.event.ActionEvent;

final class ShowPopupAction extends com.vallaren.scroll.BaseAction
{
    ShowPopupAction(ItemComboPanel panel)
    {
        owner = panel;
    }

    public void actionPerformed(ActionEvent action)
    {
        // show the popup and focus the combo box
        ItemComboPanel.getComboBox(owner).showPopup();
        ItemComboPanel.getComboBox(owner).requestFocus();
    }

    private final ItemComboPanel owner;
}
