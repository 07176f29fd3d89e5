/*
 * Cancel listener that hides the item list dialog without copying its working copy into the
 * settings.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ItemListCancelAction implements ActionListener
{
    private final ItemListDialog dialog;

    public void actionPerformed(ActionEvent e)
    {
        dialog.hide();
    }

    ItemListCancelAction(ItemListDialog dialog)
    {
        this.dialog=dialog;
    }
}
