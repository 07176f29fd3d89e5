/*
 * Button listener that hides its file stats dialog with setVisible(false), which hides the dialog
 * without disposing of it.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HideAction implements ActionListener
{
    private final FileStatsDialog dialog;

    public void actionPerformed(ActionEvent e)
    {
        dialog.setVisible(false);
    }

    HideAction(FileStatsDialog dialog)
    {
        this.dialog=dialog;
    }
}
