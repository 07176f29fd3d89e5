/*
 * Sends every action event to the find dialog's findNext search and ignores the event's contents.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmListener implements ActionListener {
   
   ConfirmListener(FindReplaceDialog owner) {
      this.owner = owner;
   }
   
   public void actionPerformed(ActionEvent event) {
      owner.findNext();
   }
   
   private final FindReplaceDialog owner;
   
}
