/*
 * Resets mode 0 and, if editing is allowed, moves the caret within its row to the column that the
 * input handler's getIndent reports for that row.
 */
package com.vallaren.lexer;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class JumpAction extends AbstractAction
 {
  private final EditorComponent controller;
  
  public void actionPerformed(ActionEvent e) {
    controller.setMode(0);
    if (!controller.canEdit()) return;
    int y = controller.getCaretRow();
    controller.setCaretPosition(EditorComponent.inputHandler(controller).getIndent(controller, y), controller.getCaretRow());
   }
  
  JumpAction(EditorComponent c) {
    controller = c;
   }
 }
