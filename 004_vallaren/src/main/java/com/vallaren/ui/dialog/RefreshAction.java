/*
 * Action that, when performed, calls findReverse on the owner's document manager; the enabled flag
 * goes to EnabledAction.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class RefreshAction
    extends EnabledAction
{
  private final AppContext owner;

  public void actionPerformed(ActionEvent e)
  {
    owner.getDocumentManager().findReverse();
  }

  RefreshAction(AppContext owner, boolean enabled)
  {
    super(enabled);
    this.owner = owner;
  }
}
