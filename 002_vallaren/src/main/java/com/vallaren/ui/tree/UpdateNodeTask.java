/*
 * Background task that attaches a resource and its view as an entry in the tab set, then resets
 * the host's footer.
 */
package com.vallaren.ui.tree;

class UpdateNodeTask extends BackgroundTask
{
   public UpdateNodeTask(EditorTabs                      owner,
                         com.vallaren.io.fs.AbstractResource node,
                         DocumentView                    item)
   {
      this.owner = owner;
      this.node  = node;
      this.item  = item;
   }

   public void execute()
   {
      EditorTabs.attachEntry(owner, node, item);

      EditorTabs.getHost(owner).getFooter().initialize();

      // Clears both references after use, so the task no longer holds the resource or the view
      // once they are attached.
      node = null;
      item = null;
   }

   private EditorTabs owner;
   private com.vallaren.io.fs.AbstractResource node;
   private DocumentView item;
}
