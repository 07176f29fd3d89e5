/*
 * Saves the options dialog's settings and leaves the dialog open.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FinishListener implements ActionListener {
   
   FinishListener(OptionsDialog owner) {
      this.owner = owner;
   }
   
   public void actionPerformed(ActionEvent event) {
      owner.saveSettings();
   }
   
   private final OptionsDialog owner;
   
}
