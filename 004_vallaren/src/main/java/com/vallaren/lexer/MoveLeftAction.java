package com.vallaren.lexer;

import java.awt.event.ActionEvent;

final class MoveLeftAction extends CaretMoveAction
 {
  private final EditorComponent controller;
  
  public void performAction(ActionEvent e) {
    controller.setMode(0);
    int caretx = ((com.vallaren.editor.TextEditor)controller).getCaretColumn();
    int carety = ((com.vallaren.editor.TextEditor)controller).getCaretRow();
    if (caretx != 0)
      ((com.vallaren.editor.TextEditor)controller).setCaretPosition(--caretx, carety);
    else if (carety != 0)
      ((com.vallaren.editor.TextEditor)controller).setCaretPosition(((com.vallaren.editor.TextEditor)controller).getDocument().getLineLength(--carety), carety);
   }
  
  MoveLeftAction(EditorComponent c, EditorComponent ctrl) {
    super(ctrl);
    controller = c;
   }
 }
