/*
 * Delete-style edit: removes the character at the caret, or at a line end joins the next line onto
 * this one. At the end of the last line nothing changes.
 */
package com.vallaren.lexer;

import com.vallaren.ui.BaseAction;

import java.awt.event.ActionEvent;

final class MoveForwardAction extends BaseAction
 {
  private final EditorComponent controller;
  
  public void actionPerformed(ActionEvent e) {
    if (!controller.canEdit()) return;
    controller.setMode(3);
    int y = controller.getCaretRow();
    int x = controller.getCaretColumn();
    // A caret at column 5 of a 5-character line is at the end, so the join branch is taken.
    if (x != controller.getDocument2().getLineLength(y))
      controller.getDocument2().deleteChar(x, y, controller);
    else if (y != controller.getDocument2().getLineCount() - 1)
      controller.getDocument2().joinLines(y, controller);
   }
  
  MoveForwardAction(EditorComponent c) {
    controller = c;
   }
 }
