package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelAction2 implements ActionListener
{
    private final ItemListDialog dialog;

    public void actionPerformed(ActionEvent e)
    {
        dialog.hide();
    }

    CancelAction2(ItemListDialog dialog)
    {
        this.dialog=dialog;
    }
}
