package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The second button: closes the dialog with result 2. */
final class MoveDownAction implements ActionListener {
  private final SelectionDialog owner;

  public void actionPerformed(ActionEvent event) {
    SelectionDialog.setSelectedIndex(owner, 2);
    owner.hide();
  }

  MoveDownAction(SelectionDialog owner) {
    this.owner = owner;
  }
}
