/*
 * Moves the completion selection five rows down, stopping at the last visible item, and consumes
 * the key event while the list is visible.
 */
package com.vallaren.ui.dialog;

import com.vallaren.ui.BaseAction;

import java.awt.event.ActionEvent;

final class PageDownAction extends BaseAction {
   private final CompletionPopup owner;

   public void actionPerformed(ActionEvent event) {
      if (CompletionPopup.isListShowing(this.owner)) {
         int i = CompletionPopup.getSuggestionList(this.owner).getSelectedIndex();
         if (i != -1) {
            // With 8 visible items and index 5, the new index 10 is clamped to 7; with no
            // selection nothing moves, but the event is still consumed.
            i += 5;
            if (i >= CompletionPopup.getVisibleItems(this.owner).length) {
               i = CompletionPopup.getVisibleItems(this.owner).length - 1;
            }

            CompletionPopup.getSuggestionList(this.owner).setSelectedIndex(i);
         }

         ((ConsumableActionEvent)event).consume();
      }

   }

   PageDownAction(CompletionPopup popup) {
      this.owner = popup;
   }
}
