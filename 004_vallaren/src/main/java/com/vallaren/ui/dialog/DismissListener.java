/*
 * Saves the options dialog's settings and then hides it. The settings are stored before the dialog
 * disappears.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DismissListener implements ActionListener {
   
   DismissListener(OptionsDialog owner) {
      this.owner = owner;
   }
   
   public void actionPerformed(ActionEvent event) {
      owner.saveSettings();
      owner.setVisible(false);
   }
   
   private final OptionsDialog owner;
   
}
