/*
 * Unchecks every OptionCheckBox held in the selection dialog's items. It only changes the boxes,
 * so nothing is saved until the confirm handler runs.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeselectAllListener implements ActionListener
{
   DeselectAllListener(SelectionDialog dialog)
   {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event)
   {
      for(int i = 0; i < SelectionDialog.getItems(dialog).size(); i++)
      {
         ((OptionCheckBox) SelectionDialog.getItems(dialog).elementAt(i)).
            setSelected(false);
      }
   }

   private final SelectionDialog dialog;
}
