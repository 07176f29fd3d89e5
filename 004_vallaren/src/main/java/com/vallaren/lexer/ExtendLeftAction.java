package com.vallaren.lexer;

import java.awt.event.ActionEvent;

final class ExtendLeftAction extends CaretMoveAction
 {
  private final EditorComponent controller;
  
  public void performAction(ActionEvent e) {
    int caretPos = ((com.vallaren.editor.TextEditor)controller).getCaretRow();
    int caretx = ((com.vallaren.editor.TextEditor)controller).getCaretColumn();
    if (controller.getMode() != 5) {
      controller.setMode(5);
      controller.setLineWidth(((com.vallaren.editor.TextEditor)controller).toVisualColumn(caretx, caretPos));
     }
    if (caretPos > 0)
      ((com.vallaren.editor.TextEditor)controller).setCaretPosition(((com.vallaren.editor.TextEditor)controller).getColumnForWidth(controller.getLineWidth(), caretPos-1), caretPos-1);
   }
  
  ExtendLeftAction(EditorComponent c, EditorComponent controller) {
    super(controller);
    this.controller = c;
   }
 }
