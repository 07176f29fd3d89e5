/*
 * Base for caret moves: actionPerformed clears an active selection, unless key handling is flagged
 * on the editor, and then delegates to performAction.
 */
package com.vallaren.lexer;

import com.vallaren.ui.BaseAction;

import java.awt.event.ActionEvent;

abstract class CaretMoveAction extends BaseAction
 {
  private final EditorComponent controller;
  
  public void actionPerformed(ActionEvent e) {
    if (controller.isSelectionActive() && !EditorComponent.isHandlingKey(controller))
      controller.setSelectionActive(false);
    performAction(e);
   }
  
  protected abstract void performAction(ActionEvent e);
  
  CaretMoveAction(EditorComponent ctrl) {
    controller = ctrl;
   }
 }
