package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class StepAction extends EnabledAction {
   
   StepAction(AppContext owner, boolean enabled) {
      super(enabled);
      this.owner = owner;
   }
   
   public void actionPerformed(ActionEvent event) {
      owner.getNetworkClient().sendJoin();
   }
   
   private final AppContext owner;
   
}
