/*
 * Splits the current line at the caret, after collapsing any active selection to its start. The
 * caret goes to the new line, past its indentation when an input handler exists, or to column 0
 * otherwise.
 */
package com.vallaren.lexer;

import com.vallaren.ui.BaseAction;

import java.awt.event.ActionEvent;

final class MoveDownAction extends BaseAction
 {
  private final EditorComponent controller;
  
  public void actionPerformed(ActionEvent e) {
    if (!controller.canEdit()) return;
    controller.setMode(1);
    if (controller.isSelectionActive()) {
      controller.getDocument2().commitUndo();
      controller.repaintCaretLine();
      controller.setCaretPosition(controller.getSelectionStartColumn(), controller.getSelectionStartRow());
      controller.setSelectionActive(false);
     }
    int y = controller.getCaretRow();
    int x = controller.getCaretColumn();
    controller.getDocument2().splitLine(x, y, controller);
    // countIndentChars is asked about row y+1, the line the split just created, so it must run
    // after splitLine.
    if (EditorComponent.inputHandler(controller)!=null)
      controller.setCaretPosition(EditorComponent.inputHandler(controller).countIndentChars(controller, y+1), y+1);
    else
      controller.setCaretPosition(0, y+1);
   }
  
  MoveDownAction(EditorComponent c) {
    controller = c;
   }
 }
