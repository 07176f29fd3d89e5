/*
 * Action that moves the combo panel's selection one step forward and then focuses the edit field.
 */
package com.vallaren.ui.tree;


import java.awt.event.ActionEvent;

final class FocusNextAction extends com.vallaren.scroll.BaseAction
{
    FocusNextAction(ItemComboPanel panel)
    {
        owner = panel;
    }

    public void actionPerformed(ActionEvent action)
    {
        int length = owner.getItemStore().getCount();

        // check if not at end of list
        owner.setSelectedIndex(ItemComboPanel.getSelectedIndex(owner) < length - 1 ? ItemComboPanel.getSelectedIndex(owner) + 1 : 0);

        // focus to edit field
        ItemComboPanel.getEditor(owner).getEditor2().requestFocus();
    }

    private final ItemComboPanel owner;
}
