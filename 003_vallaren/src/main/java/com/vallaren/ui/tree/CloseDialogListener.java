/*
 * Saves the options dialog's panels first and then hides the dialog, so the save runs while the
 * dialog is still visible.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseDialogListener
  implements ActionListener
{
    private final OptionsDialog dialog;

    public void actionPerformed(ActionEvent event)
    {
        this.dialog.savePanels();
        this.dialog.setVisible(false); }

    CloseDialogListener(OptionsDialog dialog) {
        this.dialog = dialog;
    }
}
