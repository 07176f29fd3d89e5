package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;

final class StepAction extends EnabledAction {
   
   StepAction(AppContext owner, boolean enabled) {
      super(enabled);
      this.owner = owner;
   }
   
   public void actionPerformed(ActionEvent event) {
      owner.getNetworkClient().step();
   }
   
   private final AppContext owner;
   
}
