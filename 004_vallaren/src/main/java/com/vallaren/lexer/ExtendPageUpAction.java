package com.vallaren.lexer;

import java.awt.Component;
import java.awt.event.ActionEvent;

final class ExtendPageUpAction extends CaretMoveAction
 {
  private final EditorComponent controller;
  
  public void performAction(ActionEvent e) {
    int caretPos = ((com.vallaren.editor.TextEditor)controller).getCaretRow();
    int caretx = ((com.vallaren.editor.TextEditor)controller).getCaretColumn();
    if (controller.getMode() != 5) {
      controller.setMode(5);
      controller.setLineWidth(((com.vallaren.editor.TextEditor)controller).toVisualColumn(caretx, caretPos));
     }
    if (((Component)controller).getParent() instanceof com.vallaren.editor.ScrollViewport)
      caretPos = ((com.vallaren.editor.ScrollViewport)((Component)controller).getParent()).cursorPageUp();
    else {
      caretPos -= 10;
      if (caretPos < 0) caretPos = 0;
     }
    ((com.vallaren.editor.TextEditor)controller).setCaretPosition(((com.vallaren.editor.TextEditor)controller).getColumnForWidth(controller.getLineWidth(), caretPos), caretPos);
   }
  
  ExtendPageUpAction(EditorComponent c, EditorComponent controller) {
    super(controller);
    this.controller = c;
   }
 }
