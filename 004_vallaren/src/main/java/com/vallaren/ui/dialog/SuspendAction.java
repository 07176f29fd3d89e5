/*
 * An action whose initial enabled state is handed to EnabledAction. Running it calls sendLeave on
 * the network client the context currently returns.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class SuspendAction extends EnabledAction {
   
   SuspendAction(AppContext owner, boolean enabled) {
      super(enabled);
      this.owner = owner;
   }
   
   public void actionPerformed(ActionEvent event) {
      owner.getNetworkClient().sendLeave();
   }
   
   private final AppContext owner;
   
}
