/*
 * Hides the help dialog on any action without disposing it, so the same dialog can be shown again.
 */
package com.vallaren.ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogCloseListener implements ActionListener
{
   DialogCloseListener(HelpDialog dialog)
   {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event)
   {
      dialog.setVisible(false);
   }

   private final HelpDialog dialog;
}
