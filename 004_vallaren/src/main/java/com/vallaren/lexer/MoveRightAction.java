/*
 * Steps the caret one column right, wrapping from a line's end to column 0 of the next line; at
 * the end of the last line it stays.
 */
package com.vallaren.lexer;

import java.awt.event.ActionEvent;

final class MoveRightAction extends CaretMoveAction
 {
  private final EditorComponent controller;
  
  public void performAction(ActionEvent e) {
    controller.setMode(0);
    int caretx = controller.getCaretColumn();
    int carety = controller.getCaretRow();
    // The column may equal the line length, one past the last character.
    if (caretx != controller.getDocument().getLineLength(carety))
      controller.setCaretPosition(++caretx, carety);
    else if (carety != controller.getDocument().getLineCount() - 1)
      controller.setCaretPosition(0, ++carety);
   }
   
  MoveRightAction(EditorComponent c, EditorComponent controller) {
    super(controller);
    this.controller = c;
   }
 }
