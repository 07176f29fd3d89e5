/*
 * Sends every action event to the tool panel's deselectAll and ignores the event's contents.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadListener implements ActionListener {
   
   ReloadListener(ToolPanel owner) {
      this.owner = owner;
   }
   
   public void actionPerformed(ActionEvent event) {
      owner.deselectAll();
   }
   
   private final ToolPanel owner;
   
}
