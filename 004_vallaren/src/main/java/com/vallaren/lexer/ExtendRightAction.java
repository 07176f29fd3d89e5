/*
 * Moves the caret down one row at the remembered visual column; on the last line it does nothing.
 */
package com.vallaren.lexer;

import java.awt.event.ActionEvent;

final class ExtendRightAction extends CaretMoveAction
 {
  private final EditorComponent controller;
  
  public void performAction(ActionEvent e) {
    int carety = controller.getCaretRow();
    int caretx = controller.getCaretColumn();
    if (controller.getMode() != 5) {
      controller.setMode(5);
      controller.setLineWidth(controller.toVisualColumn(caretx, carety));
     }
    // With 3 lines the caret can move down only from rows 0 and 1, because the last index is 2.
    if (carety < controller.getDocument().getLineCount() - 1)
      controller.setCaretPosition(controller.getColumnForWidth(controller.getLineWidth(), carety+1), carety+1);
   }
  
  ExtendRightAction(EditorComponent c, EditorComponent controller) {
    super(controller);
    this.controller = c;
   }
 }
