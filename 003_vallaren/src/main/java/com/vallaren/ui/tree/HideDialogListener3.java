package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HideDialogListener3
  implements ActionListener
{
    private final EditorDialog dialog;

    public void actionPerformed(ActionEvent event)
    {
        this.dialog.setVisible(false); }

    HideDialogListener3(EditorDialog dialog) {
        this.dialog = dialog;
    }
}
