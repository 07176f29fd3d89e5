/*
 * Moves the completion selection down one item, without wrapping past the last visible one.
 */
package com.vallaren.ui.dialog;

import com.vallaren.ui.BaseAction;

import java.awt.event.ActionEvent;

final class SelectNextItemAction extends BaseAction {
   private final CompletionPopup owner;

   public void actionPerformed(ActionEvent event) {
      if (CompletionPopup.isListShowing(this.owner)) {
         int i = CompletionPopup.getSuggestionList(this.owner).getSelectedIndex();
         // Nothing moves when there is no selection or the last item is selected, yet the event is
         // consumed while the list is visible.
         if (i != -1 && i < CompletionPopup.getVisibleItems(this.owner).length - 1) {
            ++i;
            CompletionPopup.getSuggestionList(this.owner).setSelectedIndex(i);
         }

         ((ConsumableActionEvent)event).consume();
      }

   }

   SelectNextItemAction(CompletionPopup popup) {
      this.owner = popup;
   }
}
