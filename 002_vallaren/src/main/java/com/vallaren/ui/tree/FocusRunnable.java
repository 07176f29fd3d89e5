/*
 * Runnable that moves keyboard focus to the component returned by getEditor2 on the SessionPanel
 * of the tab at the stored index.
 */
package com.vallaren.ui.tree;


final class FocusRunnable implements Runnable
{
   FocusRunnable(int index, EditorTabs owner)
   {
      this.index = index;
      this.owner = owner;
   }

   public void run()
   {
      ViewState.getContext(owner.stateAt(index)).getEditor2().
         requestFocus();
   }

   private final int index;
   private final EditorTabs owner;
}
