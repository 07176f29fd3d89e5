/*
 * Cancel button handler: it records 1 as the dialog's selected index, then hides and disposes the
 * dialog without saving anything from its item list.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelDialogListener implements ActionListener
{
   CancelDialogListener(SelectionDialog dialog)
   {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event)
   {
      SelectionDialog.setSelectedIndex(dialog, 1);

      dialog.setVisible(false);
      dialog.dispose();
   }

   private final SelectionDialog dialog;
}
