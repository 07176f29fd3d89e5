package com.vallaren.lexer;

import java.awt.event.ActionEvent;

final class MoveRightAction extends CaretMoveAction
 {
  private final EditorComponent controller;
  
  public void performAction(ActionEvent e) {
    controller.setMode(0);
    int caretx = ((com.vallaren.editor.TextEditor)controller).getCaretColumn();
    int carety = ((com.vallaren.editor.TextEditor)controller).getCaretRow();
    if (caretx != ((com.vallaren.editor.TextEditor)controller).getDocument().getLineLength(carety))
      ((com.vallaren.editor.TextEditor)controller).setCaretPosition(++caretx, carety);
    else if (carety != ((com.vallaren.editor.TextEditor)controller).getDocument().getLineCount() - 1)
      ((com.vallaren.editor.TextEditor)controller).setCaretPosition(0, ++carety);
   }
   
  MoveRightAction(EditorComponent c, EditorComponent controller) {
    super(controller);
    this.controller = c;
   }
 }
