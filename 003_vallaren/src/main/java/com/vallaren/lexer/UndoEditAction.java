package com.vallaren.lexer;

import com.vallaren.util.Point2;
import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class UndoEditAction extends AbstractAction {
   private final CodeEditor view;

   public void actionPerformed(ActionEvent event) {
      this.view.setCaretShape(0);
      if(CodeEditor.isEditable(this.view)) {
         Point2 found = this.view.getBuffer().undo();
         if(found != null) {
            this.view.setCaret(found.getY(), found.getX());
         }

      }
   }

   UndoEditAction(CodeEditor view) {
      this.view = view;
   }
}
