/*
 * Action whose enabled state is set at construction; firing it asks the AppContext's document
 * manager to run findNextWord.
 */
package com.vallaren.ui.dialog;

final class CloseAction extends EnabledAction
   {
   public void actionPerformed(java.awt.event.ActionEvent e)
      {
      owner.getDocumentManager().findNextWord();
      }

   CloseAction(AppContext owner, boolean enabled)
      {
      super(enabled);
      this.owner = owner;
      }
   
   private final AppContext owner;
   }
