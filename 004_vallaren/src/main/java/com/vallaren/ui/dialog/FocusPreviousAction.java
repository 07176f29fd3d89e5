/*
 * Moves the owning panel's selection to the previous document, wrapping at the start, and gives
 * keyboard focus to the newly current panel's host.
 */
package com.vallaren.ui.dialog;

import com.vallaren.ui.BaseAction;

import java.awt.event.ActionEvent;

final class FocusPreviousAction extends BaseAction {
   private final ComboEditorPanel owner;

   public void actionPerformed(ActionEvent event) {
      int size = this.owner.getItems().getDocumentCount();
      // Index 0 wraps to the last document; with 3 documents it becomes 2.
      this.owner.setSelectedIndex(ComboEditorPanel.indexOf(this.owner) > 0 ? ComboEditorPanel.indexOf(this.owner) - 1 : size - 1);
      ComboEditorPanel.peekCurrentPanel(this.owner).getHost().requestFocus();
   }

   FocusPreviousAction(ComboEditorPanel panel) {
      this.owner = panel;
   }
}
