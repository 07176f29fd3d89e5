/*
 * Asks the find dialog to hide through the static requestHide helper, passing the dialog this
 * listener belongs to.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenListener implements ActionListener {
   
   OpenListener(FindReplaceDialog owner) {
      this.owner = owner;
   }
   
   public void actionPerformed(ActionEvent event) {
      FindReplaceDialog.requestHide(owner);
   }
   
   private final FindReplaceDialog owner;
   
}
