/*
 * Moves the caret a page up, keeping the visual column recorded at the start of a mode-5 run. It
 * lands on the row a ScrollViewport parent returns, or ten rows up otherwise.
 */
package com.vallaren.lexer;

import java.awt.event.ActionEvent;

final class ExtendPageUpAction extends CaretMoveAction
 {
  private final EditorComponent controller;
  
  public void performAction(ActionEvent e) {
    int caretPos = controller.getCaretRow();
    int caretx = controller.getCaretColumn();
    if (controller.getMode() != 5) {
      controller.setMode(5);
      controller.setLineWidth(controller.toVisualColumn(caretx, caretPos));
     }
    if (controller.getParent() instanceof com.vallaren.editor.ScrollViewport)
      caretPos = ((com.vallaren.editor.ScrollViewport)controller.getParent()).cursorPageUp();
    else {
      // Without a viewport the step is fixed, so from row 4 it would reach -6 and is clamped to
      // row 0.
      caretPos -= 10;
      if (caretPos < 0) caretPos = 0;
     }
    controller.setCaretPosition(controller.getColumnForWidth(controller.getLineWidth(), caretPos), caretPos);
   }
  
  ExtendPageUpAction(EditorComponent c, EditorComponent controller) {
    super(controller);
    this.controller = c;
   }
 }
