/*
 * Handles an activation key in the completion popup by choosing between showing documentation and
 * requesting a signature for the caret location. All state is read through static accessors on the
 * owning popup, so the action holds nothing but that owner.
 */
package com.vallaren.ui.dialog;

import com.vallaren.ui.BaseAction;
import com.vallaren.text.Position;

import java.awt.event.ActionEvent;

final class ActivateItemAction extends BaseAction {
   private final CompletionPopup owner;

   public void actionPerformed(ActionEvent event) {
      // The provider queries take the caret column before the caret row; inside the provider's
      // range the choice depends on the error panel, while outside it documentation is shown
      // directly.
      if (CompletionPopup.getProvider(this.owner).containsRange(CompletionPopup.getCaretColumn(this.owner), CompletionPopup.getCaretRow(this.owner))) {
         if (CompletionPopup.isErrorShowing(this.owner) && CompletionPopup.getProvider(this.owner).hasMarkAt(CompletionPopup.getCaretColumn(this.owner), CompletionPopup.getCaretRow(this.owner))) {
            CompletionPopup.showDocsNow(this.owner);
         } else {
            CompletionPopup.hideErrorPanelNow(this.owner);
            // The error panel is hidden first, then the caret cell is mapped to a document
            // position whose line and column drive the signature request.
            Position pos = CompletionPopup.getProvider(this.owner).findPosition(CompletionPopup.getCaretColumn(this.owner), CompletionPopup.getCaretRow(this.owner));
            CompletionPopup.requestSignatureAt(this.owner, pos.getLine(), pos.getColumn());
         }
      } else {
         CompletionPopup.showDocsNow(this.owner);
      }

   }

   ActivateItemAction(CompletionPopup popup) {
      this.owner = popup;
   }
}
