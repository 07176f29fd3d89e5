/*
 * Opens the popup of the owning panel's combo box and then gives that combo box keyboard focus.
 */
package com.vallaren.ui.dialog;

import com.vallaren.ui.BaseAction;

import java.awt.event.ActionEvent;

final class ShowPopupAction extends BaseAction {
   private final ComboEditorPanel owner;

   public void actionPerformed(ActionEvent event) {
      ComboEditorPanel.getCombo(this.owner).showPopup();
      ComboEditorPanel.getCombo(this.owner).requestFocus();
   }

   ShowPopupAction(ComboEditorPanel panel) {
      this.owner = panel;
   }
}
