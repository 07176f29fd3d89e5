package com.vallaren.lexer;

import com.vallaren.ui.BaseAction;

import java.awt.event.ActionEvent;

final class MoveDownAction extends BaseAction
 {
  private final EditorComponent controller;
  
  public void actionPerformed(ActionEvent e) {
    if (!controller.canEdit()) return;
    controller.setMode(1);
    if (((com.vallaren.editor.TextEditor)controller).isSelectionActive()) {
      controller.getDocument2().commitUndo();
      controller.repaintCaretLine();
      ((com.vallaren.editor.TextEditor)controller).setCaretPosition(((com.vallaren.editor.TextEditor)controller).getSelectionStartColumn(), ((com.vallaren.editor.TextEditor)controller).getSelectionStartRow());
      ((com.vallaren.editor.TextEditor)controller).setSelectionActive(false);
     }
    int y = ((com.vallaren.editor.TextEditor)controller).getCaretRow();
    int x = ((com.vallaren.editor.TextEditor)controller).getCaretColumn();
    controller.getDocument2().splitLine(x, y, controller);
    if (EditorComponent.inputHandler(controller)!=null)
      ((com.vallaren.editor.TextEditor)controller).setCaretPosition(EditorComponent.inputHandler(controller).countIndentChars(controller, y+1), y+1);
    else
      ((com.vallaren.editor.TextEditor)controller).setCaretPosition(0, y+1);
   }
  
  MoveDownAction(EditorComponent c) {
    controller = c;
   }
 }
