package com.vallaren.lexer;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class CopyAction extends AbstractAction {
   private final CodeEditor view;

   public void actionPerformed(ActionEvent event) {
      this.view.setCaretShape(0);
      this.view.getBuffer().flushUndo();
      this.view.copy();
      this.view.getBuffer().flushUndo();
   }

   CopyAction(CodeEditor view) {
      this.view = view;
   }
}
