/*
 * Action, created enabled or disabled as given, that asks the owner's document manager to confirm
 * closing when fired.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class CloseCurrentAction extends EnabledAction {
  private final AppContext owner;
  public void actionPerformed(ActionEvent e) {
    owner.getDocumentManager().confirmClose();
  }
  CloseCurrentAction(AppContext owner, boolean enabled) {
    super(enabled);
    this.owner = owner;
  }
}
