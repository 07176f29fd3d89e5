/*
 * Copies the currently selected rule of the dialog's working copy into a new last rule. It then
 * tells the list model about the new row, selects that row, and enables the delete button once
 * more than one rule exists.
 */
package com.vallaren.ui.dialog;

import com.vallaren.format.SearchOptions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddAction implements ActionListener
{
    private final ItemListDialog dialog;

    public void actionPerformed(ActionEvent e)
    {
        int selection;

        // The selection is read before addRule, so it still points at the rule being copied.
        selection=ItemListDialog.getItemList(dialog).getSelectedIndex();

        ItemListDialog.getWorkingCopy(dialog).addRule();

        // The new slot gets a clone of the selected rule, so later edits to one rule leave the
        // other alone. Index ruleCount()-1 is used as the slot that addRule created.
        ItemListDialog.getWorkingCopy(dialog).setRule(
            (SearchOptions)ItemListDialog.getWorkingCopy(dialog).getRule(selection).
                clone(), ItemListDialog.getWorkingCopy(dialog).ruleCount()-1);

        ((PageListModel)ItemListDialog.getItemList(dialog).getModel()).
            fireItemAdded(ItemListDialog.getWorkingCopy(dialog).ruleCount()-1);

        ItemListDialog.getItemList(dialog).setSelectedIndex(
            ItemListDialog.getWorkingCopy(dialog).ruleCount()-1);

        // Delete is enabled only while more than one rule exists: 1 rule leaves it disabled, 2
        // rules enable it.
        ItemListDialog.getDeleteButton(dialog).setEnabled(
            (ItemListDialog.getWorkingCopy(dialog).ruleCount()>1));
    }

    AddAction(ItemListDialog dialog)
    {
        this.dialog=dialog;
    }
}
