/*
 * Replaces the current match and then moves to the next match. A direction of 0 searches forward;
 * any other value searches backward.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleListener implements ActionListener {
   
   ToggleListener(FindReplaceDialog owner) {
      this.owner = owner;
   }
   
   public void actionPerformed(ActionEvent event) {
      owner.replaceCurrent();
      if (owner.getDirection() == 0)
         owner.findNext();
      else
         owner.findPrevious();
   }
   
   private final FindReplaceDialog owner;
   
}
