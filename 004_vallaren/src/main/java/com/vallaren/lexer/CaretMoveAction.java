package com.vallaren.lexer;

import com.vallaren.ui.BaseAction;

import java.awt.event.ActionEvent;

abstract class CaretMoveAction extends BaseAction
 {
  private final EditorComponent controller;
  
  public void actionPerformed(ActionEvent e) {
    if (((com.vallaren.editor.TextEditor)controller).isSelectionActive() && !EditorComponent.isHandlingKey(controller))
      ((com.vallaren.editor.TextEditor)controller).setSelectionActive(false);
    performAction(e);
   }
  
  protected abstract void performAction(ActionEvent e);
  
  CaretMoveAction(EditorComponent ctrl) {
    controller = ctrl;
   }
 }
