/*
 * Action that moves the combo panel's selection one step back and then focuses the edit field.
 */
package com.vallaren.ui.tree;


import java.awt.event.ActionEvent;

final class FocusPreviousAction extends com.vallaren.scroll.BaseAction
{
    FocusPreviousAction(ItemComboPanel panel)
    {
        owner = panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        int count = owner.getItemStore().getCount();

        // check if not at beginning of list
        owner.setSelectedIndex(ItemComboPanel.getSelectedIndex(owner) > 0 ? ItemComboPanel.getSelectedIndex(owner) - 1 : count - 1);

        // focus to edit field
        ItemComboPanel.getEditor(owner).getEditor2().requestFocus();
    }

    private final ItemComboPanel owner;
}
