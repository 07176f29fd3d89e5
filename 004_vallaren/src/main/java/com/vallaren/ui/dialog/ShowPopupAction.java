package com.vallaren.ui.dialog;

import com.vallaren.ui.BaseAction;
import javax.swing.JComponent;

import java.awt.event.ActionEvent;

final class ShowPopupAction extends BaseAction {
   private final ComboEditorPanel owner;

   public void actionPerformed(ActionEvent event) {
      ComboEditorPanel.getCombo(this.owner).showPopup();
      ((JComponent)ComboEditorPanel.getCombo(this.owner)).requestFocus();
   }

   ShowPopupAction(ComboEditorPanel panel) {
      this.owner = panel;
   }
}
