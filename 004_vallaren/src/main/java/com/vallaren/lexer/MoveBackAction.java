/*
 * Backspace-style edit: inside a line it deletes the character left of the caret. At column 0 it
 * joins the line onto the previous one, and at row 0, column 0 it does nothing.
 */
package com.vallaren.lexer;

import com.vallaren.ui.BaseAction;

import java.awt.event.ActionEvent;

final class MoveBackAction extends BaseAction
 {
  private final EditorComponent controller;
  
  public void actionPerformed(ActionEvent e) {
    if (!controller.canEdit()) return;
    controller.setMode(4);
    int y = controller.getCaretRow();
    int x = controller.getCaretColumn();
    if (x != 0) {
      controller.setCaretPosition(x-1, y);
      controller.getDocument2().deleteChar(x-1, y, controller);
     }
    else if (y != 0) {
      // The length is read before the join, so the caret lands where the joined text begins.
      int length = controller.getDocument2().getLineLength(y - 1);
      controller.setCaretPosition(length, y-1);
      controller.getDocument2().joinLines(y-1, controller);
     }
   }
  
  MoveBackAction(EditorComponent c) {
    controller = c;
   }
 }
