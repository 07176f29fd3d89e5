/*
 * An action whose initial enabled state is handed to EnabledAction. Running it closes the network
 * client that the context returns at that moment.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class CloseConnectionAction extends EnabledAction {
   
   CloseConnectionAction(AppContext owner, boolean enabled) {
      super(enabled);
      this.owner = owner;
   }
   
   public void actionPerformed(ActionEvent event) {
      owner.getNetworkClient().close();
   }
   
   private final AppContext owner;

}
