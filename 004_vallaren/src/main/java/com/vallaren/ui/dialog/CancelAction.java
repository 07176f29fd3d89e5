package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The go-to-line dialog's Cancel button: hides the dialog. */
final class CancelAction implements ActionListener {
  private final InputDialog owner;

  public void actionPerformed(ActionEvent event) {
    owner.hide();
  }

  CancelAction(InputDialog owner) {
    this.owner = owner;
  }
}
