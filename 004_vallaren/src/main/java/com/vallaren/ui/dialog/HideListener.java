/*
 * Hides the options dialog without saving its settings.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HideListener implements ActionListener {
   
   HideListener(OptionsDialog owner) {
      this.owner = owner;
   }
   
   public void actionPerformed(ActionEvent event) {
      owner.setVisible(false);
   }
   
   private final OptionsDialog owner;
   
}
