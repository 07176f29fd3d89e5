/*
 * Resets the editor mode to 0. When editing is allowed, it moves the caret to the selection start
 * and repaints the caret line, with an undo commit before and after.
 */
package com.vallaren.lexer;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

final class CommitAction extends AbstractAction
 {
  private final EditorComponent controller;
  
  public void actionPerformed(ActionEvent e) {
    controller.setMode(0);
    if (!controller.canEdit()) return;
    controller.getDocument2().commitUndo();
    controller.setCaretPosition(controller.getSelectionStartColumn(), controller.getSelectionStartRow());
    controller.repaintCaretLine();
    controller.getDocument2().commitUndo();
   }
  
  CommitAction(EditorComponent c) {
    controller = c;
   }
 }
