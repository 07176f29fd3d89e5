/*
 * Makes a caret move extend the selection. If no selection exists it anchors at the caret, then
 * runs the wrapped move with key handling flagged so the move keeps the selection. Finally it puts
 * the selection's other end at the new caret and marks the selection active.
 */
package com.vallaren.lexer;

import com.vallaren.ui.BaseAction;

import java.awt.event.ActionEvent;

final class GuardedWrapperAction extends BaseAction
 {
  private final EditorComponent controller;
  private final CaretMoveAction action;
  
  public void actionPerformed(ActionEvent e) {
    if (!controller.isSelectionActive())
      controller.setAnchor(controller.getCaretColumn(), controller.getCaretRow());
    EditorComponent.setHandlingKey(controller, true);
    action.actionPerformed(e);
    EditorComponent.setHandlingKey(controller, false);
    controller.setCursor2(controller.getCaretColumn(), controller.getCaretRow());
    controller.setSelectionActive(true);
   }
  
  GuardedWrapperAction(CaretMoveAction action, EditorComponent ctrl) {
    this.action = action;
    controller = ctrl;
   }
 }
