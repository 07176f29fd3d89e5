package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class ActivateAction extends EnabledAction {
  private final AppContext owner;
  public void actionPerformed(ActionEvent e) {
    owner.getDocumentManager().confirmClose();
  }
  ActivateAction(AppContext owner, boolean enabled) {
    super(enabled);
    this.owner = owner;
  }
}
