/*
 * Copies the view menu's two check boxes into the tree settings.
 */
package com.vallaren.ui.dialog;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ToggleSyncListener implements ChangeListener {
   
   ToggleSyncListener(ViewOptionsMenu owner) {
      this.owner = owner;
   }
   
   public void stateChanged(ChangeEvent event) {
      // Change events also arrive when nothing relevant has changed. The settings are written and
      // reloaded only when a check box differs from its setting, so reload runs just once per real
      // toggle.
      if (owner.getFirstCheck().isSelected() != owner.getSettings().isSorted() || owner.getSecondCheck().isSelected() != owner.getSettings().isExpandAll()) {
         owner.getSettings().setExpandAll(owner.getSecondCheck().isSelected());
	 owner.getSettings().setSorted(owner.getFirstCheck().isSelected());
	 owner.getSettings().reload();
      }
   }
   
   private final ViewOptionsMenu owner;
   
}
