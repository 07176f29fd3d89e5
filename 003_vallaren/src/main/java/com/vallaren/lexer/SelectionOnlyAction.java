/*
 * Base for editor actions that run performAction only while the CodeEditor reports it is
 * selecting; other events are ignored.
 */
package com.vallaren.lexer;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

abstract class SelectionOnlyAction extends AbstractAction {
   private final CodeEditor view;

   public void actionPerformed(ActionEvent event) {
      if(this.view.isSelecting()) {
         this.performAction(event);
      }

   }

   SelectionOnlyAction(CodeEditor view) {
      this.view = view;
   }

   protected abstract void performAction(ActionEvent event);
}
