/*
 * Enabled-state action that, when fired, calls apply on the license manager taken from the frame
 * context.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class ApplyAction extends EnabledAction
{
  private final AppContext frame;

  ApplyAction(AppContext frame, boolean enabled)
  {
    super(enabled);
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent event)
  {
    this.frame.getLicenseManager().apply();
  }
}
