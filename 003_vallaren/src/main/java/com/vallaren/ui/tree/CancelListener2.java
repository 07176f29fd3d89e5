package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener2
  implements ActionListener
{
    private final ComboController dialog;

    public void actionPerformed(ActionEvent event)
    {
        this.dialog.findPrevious(); }

    CancelListener2(ComboController dialog) {
        this.dialog = dialog;
    }
}
