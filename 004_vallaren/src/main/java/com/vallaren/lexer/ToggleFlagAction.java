/*
 * Commits undo, resets mode 0 and flips overwrite mode.
 */
package com.vallaren.lexer;

import com.vallaren.ui.BaseAction;

import java.awt.event.ActionEvent;

final class ToggleFlagAction extends BaseAction
 {
  private final EditorComponent controller;
  
  public void actionPerformed(ActionEvent e) {
    controller.getDocument2().commitUndo();
    controller.setMode(0);
    // Each run inverts the current value, so two runs restore it.
    controller.setOverwriteMode(!controller.isOverwriteMode());
   }
  
  ToggleFlagAction(EditorComponent ctrl) {
    controller = ctrl;
   }
 }
