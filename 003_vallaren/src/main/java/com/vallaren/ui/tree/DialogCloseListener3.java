package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogCloseListener3
    implements ActionListener
{
    private final InputDialog owner;

    @Override
    public void actionPerformed(ActionEvent event)
    {
        owner.hide();
    }

    DialogCloseListener3(InputDialog inputDialog)
    {
        owner = inputDialog;
    }
}
