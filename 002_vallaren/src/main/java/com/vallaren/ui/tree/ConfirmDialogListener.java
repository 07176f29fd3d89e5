/*
 * Confirm button handler: it records index 0, hides the dialog, saves every checked item through
 * the dialog's item list, and then disposes the dialog.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmDialogListener implements ActionListener
{
   ConfirmDialogListener(SelectionDialog dialog)
   {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event)
   {
      OptionCheckBox item;

      SelectionDialog.setSelectedIndex(dialog, 0);

      dialog.setVisible(false);

      for(int i = 0; i < SelectionDialog.getItems(dialog).size(); i++)
      {
         item = (OptionCheckBox) SelectionDialog.getItems(dialog).elementAt(i);

         if(item.isSelected())
         {
            if(!SelectionDialog.getItemList(dialog).saveEntry(item.getIndex()))
            {
               // A failed save turns the result into 1, the value Cancel sets, but the remaining
               // checked items are still saved.
               SelectionDialog.setSelectedIndex(dialog, 1);
            }
         }
      }

      dialog.dispose();
   }

   private final SelectionDialog dialog;
}
