/*
 * Sends every action event to the find dialog's replaceAll and ignores the event's contents.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshListener implements ActionListener {
   
   RefreshListener(FindReplaceDialog owner) {
      this.owner = owner;
   }
   
   public void actionPerformed(ActionEvent event) {
      owner.replaceAll();
   }
   
   private final FindReplaceDialog owner;

}
