/*
 * When a document's modified flag changes, it refreshes the tab buttons and, if the document is
 * one of the tabs, makes that tab active.
 */
package com.vallaren.ui.tree;

class SelectionChangeListener
   implements com.vallaren.editor.action.ModifiedListener
{
   public void onModifiedChanged(com.vallaren.editor.action.TextDocument source, boolean modified)
   {
      EditorTabs.refreshButtons(owner);

      int i = owner.indexOfEntry((DocumentView) source);

      if(i != -1)
      {
         EditorTabs.getHost(owner).getEditor().setActiveValue(i);
      }
   }

   SelectionChangeListener(EditorTabs owner)
   {
      this.owner = owner;
   }

   private EditorTabs owner;
}
