/*
 * Picks one completion mode from the text before the caret: name completion, a pending insert
 * after a dot, or method completion after a word start.
 */
package com.vallaren.ui.dialog;

import com.vallaren.ui.BaseAction;

import java.awt.event.ActionEvent;

final class SearchNextAction extends BaseAction {
   private final CompletionPopup owner;

   public void actionPerformed(ActionEvent event) {
      // All checks use the row above the caret row and run in this order; the first hit wins and
      // consumes the event, while no hit leaves it for other handlers.
      if (CompletionPopup.isCompletionAt(this.owner, CompletionPopup.getCaretRow(this.owner) - 1, CompletionPopup.getCaretColumn(this.owner))) {
         CompletionPopup.requestNameCompletion(this.owner);
         ((ConsumableActionEvent)event).consume();
      } else if (CompletionPopup.findDotBeforeAt(this.owner, CompletionPopup.getCaretRow(this.owner) - 1, CompletionPopup.getCaretColumn(this.owner)) != -1) {
         CompletionPopup.setPendingInsert(this.owner, true);
         ((ConsumableActionEvent)event).consume();
      } else if (CompletionPopup.findWordStartAt(this.owner, CompletionPopup.getCaretRow(this.owner) - 1, CompletionPopup.getCaretColumn(this.owner)) != -1) {
         CompletionPopup.startMethodCompletion(this.owner);
         ((ConsumableActionEvent)event).consume();
      }

   }

   SearchNextAction(CompletionPopup popup) {
      this.owner = popup;
   }
}
