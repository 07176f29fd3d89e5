/*
 * Grid observer tied to one tab's DocumentView. Only onOpen acts, and it makes that tab active
 * when the tab's status has changed since the last activation; every other callback does nothing.
 */
package com.vallaren.ui.tree;

class SelectionSync implements com.vallaren.grid.ChangeObserver
{
   public void onRange(com.vallaren.grid.Grid grid, int startRow, int startColumn, int endRow, int endColumn) {}
   public void onClose(com.vallaren.grid.Grid grid) {}
   public void onSpan(com.vallaren.grid.Grid grid, com.vallaren.grid.Block block, int row, int column) {}
   public void onEntry(com.vallaren.grid.Grid grid, com.vallaren.grid.Catalog catalog, int row, int column) {}

   public void onRangeChanged(com.vallaren.grid.Grid grid, int startRow, int startColumn, int endRow, int endColumn)
   {
   }

   public void onOpen(com.vallaren.grid.Grid grid)
   {
      syncSelection();
   }

   public void onRangeRemoved(com.vallaren.grid.Grid grid, int startRow, int startColumn, int endRow, int endColumn)
   {
   }

   public SelectionSync(EditorTabs owner, DocumentView item)
   {
      this.owner = owner;
      this.item  = item;

      // Starts at -1, so the first open with any status other than -1 activates the tab.
      lastIndex = -1;
   }

   private void syncSelection()
   {
      int i = owner.indexOfEntry(item);

      // Example: status 2 after lastIndex -1 activates the tab and stores 2, and a second open
      // with status 2 does nothing. A view no longer among the tabs gives index -1 and is skipped.
      if(i != -1 && owner.getStatus(i) != lastIndex)
      {
         lastIndex = owner.getStatus(i);

         EditorTabs.getHost(owner).getEditor().setActiveValue(i);
      }
   }

   private EditorTabs owner;
   private DocumentView         item;
   private int           lastIndex;
}
