/*
 * Sends every action event to the find dialog's findPrevious search and ignores the event's
 * contents.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener {
   
   CancelListener(FindReplaceDialog owner) {
      this.owner = owner;
   }
   
   public void actionPerformed(ActionEvent event) {
      owner.findPrevious();
   }
   
   private final FindReplaceDialog owner;
   
}
