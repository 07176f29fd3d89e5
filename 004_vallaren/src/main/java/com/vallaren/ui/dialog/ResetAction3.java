package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class ResetAction3 extends EnabledAction {
   
   ResetAction3(AppContext owner, boolean enabled) {
      super(enabled);
      this.owner = owner;
   }
   
   public void actionPerformed(ActionEvent event) {
      owner.getNetworkClient().sendLeave();
   }
   
   private final AppContext owner;
   
}
