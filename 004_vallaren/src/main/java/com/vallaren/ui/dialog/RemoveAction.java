package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The last button and the window's close box: closes the dialog with result 0 (cancel). */
final class RemoveAction implements ActionListener {
  private final SelectionDialog owner;

  public void actionPerformed(ActionEvent event) {
    SelectionDialog.setSelectedIndex(owner, 0);
    owner.hide();
  }

  RemoveAction(SelectionDialog owner) {
    this.owner = owner;
  }
}
