/*
 * A deferred Escape handler for the find dialog. It fires the supplied action with a null event,
 * but only when Escape is pressed with no modifiers while the replace combo box's popup is closed.
 */
package com.vallaren.ui.dialog;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

final class EscapeKeyTask implements Runnable {
   
   EscapeKeyTask(ActionListener action, KeyEvent keyEvent, FindReplaceDialog owner) {
      this.action = action;
      this.keyEvent = keyEvent;
      this.owner = owner;
   }
   
   public void run() {
      if ((keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) && ((keyEvent.getModifiers() == 0)) && ! owner.getReplaceComboBox().isPopupVisible())
         action.actionPerformed(null);
   }
   
   private final FindReplaceDialog owner;
   
   private final ActionListener action;
   
   private final KeyEvent keyEvent;
   
}
