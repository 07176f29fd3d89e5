/*
 * Background task that reports a read failure for a resource to the tab set that owns the dispatch
 * thread, then resets the host's footer.
 */
package com.vallaren.ui.tree;

import java.io.IOException;

final class ErrorTask extends BackgroundTask
{
   ErrorTask(IOException    error,
                    com.vallaren.io.fs.AbstractResource 
                                   node, 
                    ResultDispatchThread owner)
   {
      this.error = error;
      this.node  = node;
      this.owner = owner;
   }

   public void execute()
   {
      // Any exception thrown here is caught by BackgroundTask.run and kept as the task's failure.
      ResultDispatchThread.getOwner(owner).reportReadError(node, error);

      EditorTabs.getHost(ResultDispatchThread.getOwner(owner)).
         getFooter().initialize();
   }

   private final IOException        error;
   private final com.vallaren.io.fs.AbstractResource node;
   private final ResultDispatchThread owner;
}
