package com.vallaren.ui.tree;

import javax.swing.AbstractAction;

import java.awt.event.ActionEvent;

// Hands the action over to the owning TreeFrame.
final class DelegatingAction extends AbstractAction {
  public void actionPerformed(ActionEvent event) {
    TreeFrame.runOpenSelectedFile(controller);
  }

  private final TreeFrame controller;

  DelegatingAction(TreeFrame controller) {
    this.controller = controller;
  }
}
