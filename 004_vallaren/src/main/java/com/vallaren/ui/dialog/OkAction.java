package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The go-to-line dialog's OK button (and Enter in its field): moves the
 * caret to the typed line (1-based) and hides the dialog; beeps on a
 * line number that is empty or not positive.
 */
final class OkAction implements ActionListener {
  private final InputDialog owner;

  public void actionPerformed(ActionEvent event) {
    int line;
    try {
      line = Integer.parseInt(InputDialog.getInputField(owner).getText());
    } catch (NumberFormatException e) {
      line = 0;
    }
    if (line > 0) {
      InputDialog.getController(owner).goToLine(line - 1);
      owner.hide();
    } else {
      owner.getToolkit().beep();
    }
  }

  OkAction(InputDialog owner) {
    this.owner = owner;
  }
}
