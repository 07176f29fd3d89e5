/*
 * A deferred handler for one key event in the find dialog.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

final class EnterKeyTask implements Runnable {
   
   EnterKeyTask(ActionListener action, KeyEvent keyEvent, FindReplaceDialog owner) {
      this.action = action;
      this.keyEvent = keyEvent;
      this.owner = owner;
   }
   
   public void run() {
      // Enter with no modifier keys held starts a forward search. With Shift, Ctrl or any other
      // modifier, the key is ignored.
      if ((keyEvent.getKeyCode() == KeyEvent.VK_ENTER) && ((keyEvent.getModifiers() == 0))) 
         owner.findNext();
      // Escape fires the supplied action only while the search combo box's popup is closed, so an
      // Escape pressed with the list open does nothing here. The action gets a null event and must
      // accept it.
      if ((keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) && ((keyEvent.getModifiers() == 0)) && ! owner.getSearchComboBox().isPopupVisible())
         action.actionPerformed(null);
   }
   
   private final FindReplaceDialog owner;
   
   private final ActionListener action;
   
   private final KeyEvent keyEvent;
   
}
