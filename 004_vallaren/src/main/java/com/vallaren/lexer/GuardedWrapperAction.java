package com.vallaren.lexer;

import com.vallaren.ui.BaseAction;

import java.awt.event.ActionEvent;

final class GuardedWrapperAction extends BaseAction
 {
  private final EditorComponent controller;
  private final CaretMoveAction action;
  
  public void actionPerformed(ActionEvent e) {
    if (!((com.vallaren.editor.TextEditor)controller).isSelectionActive())
      ((com.vallaren.editor.TextEditor)controller).setAnchor(((com.vallaren.editor.TextEditor)controller).getCaretColumn(), ((com.vallaren.editor.TextEditor)controller).getCaretRow());
    EditorComponent.setHandlingKey(controller, true);
    action.actionPerformed(e);
    EditorComponent.setHandlingKey(controller, false);
    ((com.vallaren.editor.TextEditor)controller).setCursor2(((com.vallaren.editor.TextEditor)controller).getCaretColumn(), ((com.vallaren.editor.TextEditor)controller).getCaretRow());
    ((com.vallaren.editor.TextEditor)controller).setSelectionActive(true);
   }
  
  GuardedWrapperAction(CaretMoveAction action, EditorComponent ctrl) {
    this.action = action;
    controller = ctrl;
   }
 }
