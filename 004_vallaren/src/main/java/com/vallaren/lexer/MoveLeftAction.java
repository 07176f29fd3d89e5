/*
 * Steps the caret one column left, wrapping from column 0 to the end of the previous line; at row
 * 0, column 0 it stays.
 */
package com.vallaren.lexer;

import java.awt.event.ActionEvent;

final class MoveLeftAction extends CaretMoveAction
 {
  private final EditorComponent controller;
  
  public void performAction(ActionEvent e) {
    controller.setMode(0);
    int caretx = controller.getCaretColumn();
    int carety = controller.getCaretRow();
    if (caretx != 0)
      controller.setCaretPosition(--caretx, carety);
    else if (carety != 0)
      controller.setCaretPosition(controller.getDocument().getLineLength(--carety), carety);
   }
  
  MoveLeftAction(EditorComponent c, EditorComponent ctrl) {
    super(ctrl);
    controller = c;
   }
 }
