package com.vallaren.lexer;

import com.vallaren.ui.BaseAction;

import java.awt.event.ActionEvent;

final class SelectLastAction extends BaseAction
 {
  private final EditorComponent controller;
  
  public void actionPerformed(ActionEvent e) {
    int last = ((com.vallaren.editor.TextEditor)controller).getDocument().getLineCount() - 1;
    int length = ((com.vallaren.editor.TextEditor)controller).getDocument().getLineLength(last);
    if (length != 0 || last != 0) {
      ((com.vallaren.editor.TextEditor)controller).setAnchor(0, 0);
      ((com.vallaren.editor.TextEditor)controller).setCursor2(length, last);
      ((com.vallaren.editor.TextEditor)controller).setCaretPosition(length, last);
      ((com.vallaren.editor.TextEditor)controller).setSelectionActive(true);
     }
   }

  SelectLastAction(EditorComponent controller) {
    this.controller = controller;
   }
 }
