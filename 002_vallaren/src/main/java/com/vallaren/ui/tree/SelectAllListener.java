/*
 * Checks every OptionCheckBox held by the selection dialog. It only changes the boxes; the confirm
 * handler later saves the checked ones.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectAllListener implements ActionListener
{
   SelectAllListener(SelectionDialog dialog)
   {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event)
   {
      for(int i = 0; i < SelectionDialog.getItems(dialog).size(); i++)
      {
         ((OptionCheckBox) SelectionDialog.getItems(dialog).elementAt(i)).
            setSelected(true);
      }
   }

   private final SelectionDialog dialog;
}
