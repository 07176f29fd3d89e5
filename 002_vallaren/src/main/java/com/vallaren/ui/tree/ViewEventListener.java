/*
 * Refreshes the owning tab set's items on a refresh, and its buttons and then its items when an
 * item is added.
 */
package com.vallaren.ui.tree;

final class ViewEventListener implements ViewListener
{
   public void onRefresh(int count)
   {
      EditorTabs.refreshItems(owner);
   }

   public void onItemAdded(int index, DocumentView entry)
   {
      EditorTabs.refreshButtons(owner);
      EditorTabs.refreshItems(owner);
   }

   ViewEventListener(EditorTabs owner)
   {
      this.owner = owner;
   }

   private final EditorTabs owner;
}
