/*
 * Inserts a tab at the caret and puts the caret one column right, after the tab; nothing happens
 * when editing is refused.
 */
package com.vallaren.lexer;

import com.vallaren.ui.BaseAction;

import java.awt.event.ActionEvent;

final class InsertTabAction extends BaseAction
 {
  private final EditorComponent controller;
  
  public void actionPerformed(ActionEvent e) {
    if (!controller.canEdit()) return;
    // The mode is set only after the edit check passes.
    controller.setMode(1);
    int y = controller.getCaretRow();
    int x = controller.getCaretColumn();
    controller.getDocument2().insertChar(x, y, '\t', controller);
    controller.setCaretPosition(x+1, y);
   }
  
  InsertTabAction(EditorComponent ctrl) {
    controller = ctrl;
   }
 }
