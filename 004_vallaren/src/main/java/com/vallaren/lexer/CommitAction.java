package com.vallaren.lexer;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class CommitAction extends AbstractAction
 {
  private final EditorComponent controller;
  
  public void actionPerformed(ActionEvent e) {
    controller.setMode(0);
    if (!controller.canEdit()) return;
    controller.getDocument2().commitUndo();
    ((com.vallaren.editor.TextEditor)controller).setCaretPosition(((com.vallaren.editor.TextEditor)controller).getSelectionStartColumn(), ((com.vallaren.editor.TextEditor)controller).getSelectionStartRow());
    controller.repaintCaretLine();
    controller.getDocument2().commitUndo();
   }
  
  CommitAction(EditorComponent c) {
    controller = c;
   }
 }
