/*
 * An action whose initial enabled state is handed to EnabledAction. Running it calls sendJoin on
 * the network client the context currently returns.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class ResumeThreadAction extends EnabledAction {
   
   ResumeThreadAction(AppContext owner, boolean enabled) {
      super(enabled);
      this.owner = owner;
   }
   
   public void actionPerformed(ActionEvent event) {
      owner.getNetworkClient().sendJoin();
   }
   
   private final AppContext owner;
   
}
