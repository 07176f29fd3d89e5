/*
 * Moves the caret a page down at the remembered visual column. A ScrollViewport parent supplies
 * the target row; otherwise the caret steps ten rows and is clamped to the last line.
 */
package com.vallaren.lexer;

import java.awt.event.ActionEvent;

final class ExtendPageDownAction extends CaretMoveAction
 {
  private final EditorComponent controller;
  
  public void performAction(ActionEvent e) {
    // Does nothing unless the grandparent is an EditorPanel, so the component must already sit in
    // that parent chain.
    if (!(controller.getParent().getParent() instanceof com.vallaren.editor.EditorPanel)) return;
    int caretPos = controller.getCaretRow();
    int caretx = controller.getCaretColumn();
    if (controller.getMode() != 5) {
      controller.setMode(5);
      controller.setLineWidth(controller.toVisualColumn(caretx, caretPos));
     }
    if (controller.getParent() instanceof com.vallaren.editor.ScrollViewport)
      caretPos = ((com.vallaren.editor.ScrollViewport)controller.getParent()).cursorPageDown();
    else {
      caretPos += 10;
      if (caretPos > controller.getDocument().getLineCount()-1)
        caretPos = controller.getDocument().getLineCount() - 1;
     }
    controller.setCaretPosition(controller.getColumnForWidth(controller.getLineWidth(), caretPos), caretPos);
   }
  
  ExtendPageDownAction(EditorComponent c, EditorComponent controller) {
    super(controller);
    this.controller = c;
   }
 }
