/*
 * Selects the whole document, from row 0, column 0 to the end of the last line, and places the
 * caret at that end.
 */
package com.vallaren.lexer;

import com.vallaren.ui.BaseAction;

import java.awt.event.ActionEvent;

final class SelectLastAction extends BaseAction
 {
  private final EditorComponent controller;
  
  public void actionPerformed(ActionEvent e) {
    int last = controller.getDocument().getLineCount() - 1;
    int length = controller.getDocument().getLineLength(last);
    // A document of a single empty line has nothing to select, so it is left unchanged.
    if (length != 0 || last != 0) {
      controller.setAnchor(0, 0);
      controller.setCursor2(length, last);
      controller.setCaretPosition(length, last);
      controller.setSelectionActive(true);
     }
   }

  SelectLastAction(EditorComponent controller) {
    this.controller = controller;
   }
 }
