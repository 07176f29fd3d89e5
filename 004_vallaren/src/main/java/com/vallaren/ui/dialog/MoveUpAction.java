package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The first button: closes the dialog with result 1 (go on with the checked files). */
final class MoveUpAction implements ActionListener {
  private final SelectionDialog owner;

  public void actionPerformed(ActionEvent event) {
    SelectionDialog.setSelectedIndex(owner, 1);
    owner.hide();
  }

  MoveUpAction(SelectionDialog owner) {
    this.owner = owner;
  }
}
