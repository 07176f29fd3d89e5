/*
 * While the suggestion list is visible, accepts the highlighted suggestion, if there is one, and
 * consumes the key event.
 */
package com.vallaren.ui.dialog;

import com.vallaren.ui.BaseAction;

import java.awt.event.ActionEvent;

final class ClearSelectionAction extends BaseAction {
   private final CompletionPopup owner;

   public void actionPerformed(ActionEvent event) {
      if (CompletionPopup.isListShowing(this.owner)) {
         // The event is consumed even when nothing is selected; when the list is hidden it is left
         // for other handlers.
         if (CompletionPopup.getSuggestionList(this.owner).getSelectedIndex() != -1) {
            CompletionPopup.acceptSelection(this.owner);
         }

         ((ConsumableActionEvent)event).consume();
      }

   }

   ClearSelectionAction(CompletionPopup popup) {
      this.owner = popup;
   }
}
