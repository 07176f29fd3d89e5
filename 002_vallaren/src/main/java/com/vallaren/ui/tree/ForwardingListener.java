/*
 * NodeHandler that passes each reset editor straight to handleUpdate on the owning EditorTabs.
 */
package com.vallaren.ui.tree;

final class ForwardingListener implements NodeHandler
{
   ForwardingListener(EditorTabs owner)
   {
      this.owner = owner;
   }

   public void onReset(com.vallaren.editor.action.EditorPane editor)
   {
      owner.handleUpdate(editor);
   }

   private final EditorTabs owner;
}
