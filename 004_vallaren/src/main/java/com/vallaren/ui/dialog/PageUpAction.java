/*
 * Moves the completion selection five rows up, stopping at the first item, and consumes the key
 * event while the list is visible.
 */
package com.vallaren.ui.dialog;

import com.vallaren.ui.BaseAction;

import java.awt.event.ActionEvent;

final class PageUpAction extends BaseAction {
   private final CompletionPopup owner;

   public void actionPerformed(ActionEvent event) {
      if (CompletionPopup.isListShowing(this.owner)) {
         int i = CompletionPopup.getSuggestionList(this.owner).getSelectedIndex();
         if (i != -1) {
            // Index 3 becomes -2 and is clamped to 0; without a selection only the event is
            // consumed.
            i -= 5;
            if (i < 0) {
               i = 0;
            }

            CompletionPopup.getSuggestionList(this.owner).setSelectedIndex(i);
         }

         ((ConsumableActionEvent)event).consume();
      }

   }

   PageUpAction(CompletionPopup popup) {
      this.owner = popup;
   }
}
