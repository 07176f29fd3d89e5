/*
 * Moves the owning panel's selection to the next document, wrapping at the end, and gives keyboard
 * focus to the newly current panel's host.
 */
package com.vallaren.ui.dialog;

import com.vallaren.ui.BaseAction;

import java.awt.event.ActionEvent;

final class FocusNextAction extends BaseAction {
   private final ComboEditorPanel owner;

   public void actionPerformed(ActionEvent event) {
      int size = this.owner.getItems().getDocumentCount();
      // Wraps to 0 after the last document; with 3 documents, index 2 goes to 0.
      this.owner.setSelectedIndex(ComboEditorPanel.indexOf(this.owner) < size - 1 ? ComboEditorPanel.indexOf(this.owner) + 1 : 0);
      ComboEditorPanel.peekCurrentPanel(this.owner).getHost().requestFocus();
   }

   FocusNextAction(ComboEditorPanel panel) {
      this.owner = panel;
   }
}
