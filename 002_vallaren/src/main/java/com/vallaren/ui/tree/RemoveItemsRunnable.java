/*
 * For every tab whose ViewState refers to the given resource, it activates that tab, marks its
 * view modified, clears the dirty flag of expanded entries, and shows the tab's info.
 */
package com.vallaren.ui.tree;

final class RemoveItemsRunnable implements Runnable
{
   RemoveItemsRunnable(com.vallaren.io.fs.AbstractResource ObjectNode, EditorTabs owner)
   {
      this.node  = ObjectNode;
      this.owner = owner;
   }

   public void run()
   {
      DocumentView item;

      for(int i = 0; i < EditorTabs.getEntries(owner).size(); i++)
      {
         // The comparison is by identity, so a different object for the same resource does not
         // match; the null check keeps tabs with no resource out even when node is null.
         if(ViewState.getNode(owner.stateAt(i)) != null &&
            ViewState.getNode(owner.stateAt(i)) == node)
         {
            EditorTabs.getHost(owner).getEditor().setActiveValue(i);

            item = ViewState.getItem(owner.stateAt(i));

            item.markModified();

            if(ViewState.isExpanded(owner.stateAt(i)))
            {
               owner.setDirty(i, false);
            }

            EditorTabs.showInfoAt(owner, i);
         }
      }
   }

   private final com.vallaren.io.fs.AbstractResource node;
   private final EditorTabs owner;
}
