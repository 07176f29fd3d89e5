/*
 * Moves the caret to the previous row at a remembered visual column; on row 0 it does nothing.
 */
package com.vallaren.lexer;

import java.awt.event.ActionEvent;

final class ExtendLeftAction extends CaretMoveAction
 {
  private final EditorComponent controller;
  
  public void performAction(ActionEvent e) {
    int caretPos = controller.getCaretRow();
    int caretx = controller.getCaretColumn();
    // Mode 5 marks a run of such moves: only the first records the caret's visual column, and
    // later ones reuse it.
    if (controller.getMode() != 5) {
      controller.setMode(5);
      controller.setLineWidth(controller.toVisualColumn(caretx, caretPos));
     }
    if (caretPos > 0)
      controller.setCaretPosition(controller.getColumnForWidth(controller.getLineWidth(), caretPos-1), caretPos-1);
   }
  
  ExtendLeftAction(EditorComponent c, EditorComponent controller) {
    super(controller);
    this.controller = c;
   }
 }
