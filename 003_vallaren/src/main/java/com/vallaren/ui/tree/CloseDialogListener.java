package com.vallaren.ui.tree;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseDialogListener
  implements ActionListener
{
    private final OptionsDialog dialog;

    public void actionPerformed(ActionEvent event)
    {
        this.dialog.savePanels();
        ((Component)this.dialog).setVisible(false); }

    CloseDialogListener(OptionsDialog dialog) {
        this.dialog = dialog;
    }
}
