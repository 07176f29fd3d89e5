/*
 * When editing is allowed, commits pending undo and collapses an active selection to its start,
 * then calls pasteFromClipboard and commits undo again.
 */
package com.vallaren.lexer;

import com.vallaren.ui.BaseAction;

import java.awt.event.ActionEvent;

final class DeleteAction extends BaseAction
 {
  private final EditorComponent controller;
  
  public void actionPerformed(ActionEvent e) {
    controller.setMode(0);
    // The mode is reset even when the editor refuses edits.
    if (!controller.canEdit()) return;
    controller.getDocument2().commitUndo();
    if (controller.isSelectionActive()) {
      controller.getDocument2().commitUndo();
      controller.repaintCaretLine();
      controller.setSelectionActive(false);
      controller.setCaretPosition(controller.getSelectionStartColumn(), controller.getSelectionStartRow());
     }
    controller.pasteFromClipboard();
    controller.getDocument2().commitUndo();
   }
  
  DeleteAction(EditorComponent ctrl) {
    controller = ctrl;
   }
 }
