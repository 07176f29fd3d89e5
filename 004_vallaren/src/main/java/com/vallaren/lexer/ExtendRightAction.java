package com.vallaren.lexer;

import java.awt.event.ActionEvent;

final class ExtendRightAction extends CaretMoveAction
 {
  private final EditorComponent controller;
  
  public void performAction(ActionEvent e) {
    int carety = ((com.vallaren.editor.TextEditor)controller).getCaretRow();
    int caretx = ((com.vallaren.editor.TextEditor)controller).getCaretColumn();
    if (controller.getMode() != 5) {
      controller.setMode(5);
      controller.setLineWidth(((com.vallaren.editor.TextEditor)controller).toVisualColumn(caretx, carety));
     }
    if (carety < ((com.vallaren.editor.TextEditor)controller).getDocument().getLineCount() - 1)
      ((com.vallaren.editor.TextEditor)controller).setCaretPosition(((com.vallaren.editor.TextEditor)controller).getColumnForWidth(controller.getLineWidth(), carety+1), carety+1);
   }
  
  ExtendRightAction(EditorComponent c, EditorComponent controller) {
    super(controller);
    this.controller = c;
   }
 }
