package com.vallaren.lexer;

import java.awt.event.ActionEvent;

final class CutSelectionAction extends SelectionOnlyAction {
   private final CodeEditor view;

   CutSelectionAction(CodeEditor view, CodeEditor guardView) {
      super(guardView);
      this.view = view;
   }

   public void performAction(ActionEvent event) {
      if(CodeEditor.isEditable(this.view)) {
         this.view.setCaretShape(0);
         this.view.getBuffer().flushUndo();
         this.view.cutSelection();
         this.view.getBuffer().flushUndo();
      }

   }
}
