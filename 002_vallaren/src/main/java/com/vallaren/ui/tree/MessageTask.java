/*
 * Background task that shows a message as the title of the host's footer.
 */
package com.vallaren.ui.tree;

final class MessageTask extends BackgroundTask
{
   MessageTask(String message, ResultDispatchThread owner)
   {
      this.message = message;
      this.owner   = owner;
   }

   public void execute()
   {
      com.vallaren.scroll.TitledPanel footer;

      // The cast needs the footer to be a TitledPanel; any other type throws ClassCastException,
      // which BackgroundTask.run stores as the failure.
      footer = (com.vallaren.scroll.TitledPanel) EditorTabs.getHost
         (ResultDispatchThread.getOwner(owner)).getFooter();

      footer.setTitle(message);
   }

   private final String               message;
   private final ResultDispatchThread owner;
}
