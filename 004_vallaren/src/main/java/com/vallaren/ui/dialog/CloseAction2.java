package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class CloseAction2 extends EnabledAction {
   
   CloseAction2(AppContext owner, boolean enabled) {
      super(enabled);
      this.owner = owner;
   }
   
   public void actionPerformed(ActionEvent event) {
      owner.getNetworkClient().close();
   }
   
   private final AppContext owner;

}
