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

        selection=ItemListDialog.getItemList(dialog).getSelectedIndex();

        ItemListDialog.getWorkingCopy(dialog).flush();

        ItemListDialog.getWorkingCopy(dialog).insert(
            (SearchOptions)ItemListDialog.getWorkingCopy(dialog).get(selection).
                clone(), ItemListDialog.getWorkingCopy(dialog).size()-1);

        ((PageListModel)ItemListDialog.getItemList(dialog).getModel()).
            fireItemAdded(ItemListDialog.getWorkingCopy(dialog).size()-1);

        ItemListDialog.getItemList(dialog).setSelectedIndex(
            ItemListDialog.getWorkingCopy(dialog).size()-1);

        ItemListDialog.getDeleteButton(dialog).setEnabled(
            (ItemListDialog.getWorkingCopy(dialog).size()>1));
    }

    AddAction(ItemListDialog dialog)
    {
        this.dialog=dialog;
    }
}
