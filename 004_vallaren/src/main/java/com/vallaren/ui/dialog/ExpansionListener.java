/*
 * Tree expansion listener that restarts loading for nodes found in state 2 when the user expands
 * them. Each lazily loaded node type is tested in turn. A match in state 2 gets a load timer from
 * the panel with a delay value of 1000. The named root uses a panel-wide timer call that takes no
 * node. Collapsing does nothing.
 */
package com.vallaren.ui.dialog;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

class ExpansionListener
  implements TreeExpansionListener
{
  private final TreeBrowserPanel model;

  ExpansionListener(TreeBrowserPanel model)
  {
    this.model = model;
  }

  public void treeCollapsed(TreeExpansionEvent event)
  {
  }

  /**
   * The nodes' own onExpand methods act on state 0; this listener schedules only for state 2.
   */
  public void treeExpanded(TreeExpansionEvent event)
  {
    // The node types tested here are distinct classes, so at most one branch matches a given node.
    if (event.getPath().getLastPathComponent() instanceof ListNode)
    {
      ListNode listNode = (ListNode)event.getPath().getLastPathComponent();
      if (listNode.state == 2)
      {
        TreeBrowserPanel.scheduleLoadTimer(this.model, listNode, 1000);
      }
    }
    else if (event.getPath().getLastPathComponent() instanceof ClassNode)
    {
      ClassNode classNode = (ClassNode)event.getPath().getLastPathComponent();
      if (classNode.state == 2)
      {
        TreeBrowserPanel.scheduleLoadTimer(this.model, classNode, 1000);
      }
    }
    else if (event.getPath().getLastPathComponent() instanceof ObjectNode)
    {
      ObjectNode objectNode = (ObjectNode)event.getPath().getLastPathComponent();
      if (objectNode.state == 2)
      {
        TreeBrowserPanel.scheduleLoadTimer(this.model, objectNode, 1000);
      }
    }
    else if (event.getPath().getLastPathComponent() instanceof ArrayValueNode)
    {
      ArrayValueNode arrayValueNode = (ArrayValueNode)event.getPath().getLastPathComponent();
      if (arrayValueNode.state == 2)
      {
        TreeBrowserPanel.scheduleLoadTimer(this.model, arrayValueNode, 1000);
      }
    }
    else if (event.getPath().getLastPathComponent() instanceof ListValueNode)
    {
      ListValueNode listValueNode = (ListValueNode)event.getPath().getLastPathComponent();
      if (listValueNode.state == 2)
      {
        TreeBrowserPanel.scheduleLoadTimer(this.model, listValueNode, 1000);
      }
    }
    else if ((event.getPath().getLastPathComponent() == TreeBrowserPanel.getNamedRoot(this.model)) && (TreeBrowserPanel.getNamedRoot(this.model).state == 2))
    {
      // Only the panel's named root reloads here, not nested named groups, and this overload takes
      // no node.
      TreeBrowserPanel.scheduleLoadTimer(this.model, 1000);
    }
  }
}
