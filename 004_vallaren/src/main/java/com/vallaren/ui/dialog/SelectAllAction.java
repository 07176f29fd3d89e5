package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/** Checks every enabled file check box of the dialog. */
final class SelectAllAction implements ActionListener {
  private final SelectionDialog owner;

  public void actionPerformed(ActionEvent event) {
    Vector items = SelectionDialog.getItems(owner);
    for (int i = 0; i < items.size(); i++) {
      SelectionItemPanel item = (SelectionItemPanel) items.elementAt(i);
      if (item.isEnabled()) {
        item.setSelected(true);
      }
    }
  }

  SelectAllAction(SelectionDialog owner) {
    this.owner = owner;
  }
}
