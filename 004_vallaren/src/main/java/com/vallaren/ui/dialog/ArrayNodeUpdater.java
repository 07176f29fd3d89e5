/*
 * Visitor that refreshes the ListValueNode holding a given remote value from a freshly fetched
 * array of element values; every other node kind is ignored. It acts only on a node marked ready.
 * It either rebuilds all children, named by index, or replaces just the changed ones and marks
 * them dirty. It then clears ready, sets state 1 and removes the node's load timer.
 */
package com.vallaren.ui.dialog;

import com.vallaren.o3.debugger.RemoteValue;
import javax.swing.tree.TreePath;

final class ArrayNodeUpdater
  implements NodeVisitor
{
  private final RemoteValue value;
  private final TreeBrowserPanel model;
  private final RemoteValue[] values;

  ArrayNodeUpdater(RemoteValue value, TreeBrowserPanel model, RemoteValue[] values)
  {
    this.value = value;
    this.model = model;
    this.values = values;
  }

  public void visitRoot(TreePath path, RootNode node)
  {
  }

  public void visitList(TreePath path, ListNode node)
  {
  }

  public void visitGroup(TreePath path, GroupNode node)
  {
  }

  public void visitObjectNode(TreePath path, ObjectNode node)
  {
  }

  public void visitNamedGroup(TreePath path, NamedGroupNode node)
  {
  }

  public void visitClass(TreePath path, ClassNode node)
  {
  }

  public void visitArrayValue(TreePath path, ArrayValueNode node)
  {
  }

  public void visitListValue(TreePath path, ListValueNode node)
  {
    // The tree walk reaches every node, so only the list node whose value equals the target is
    // updated.
    if (!(((LeafNode)node).value.equals(this.value)))
      return;
    // A node not marked ready is left untouched, so visits outside a pending load do nothing.
    if (!(node.isReady()))
      return;
    // States 0 and 2, or a changed element count, rebuild all children. Otherwise each index is
    // compared with its new value.
    if ((node.state == 0) || (node.state == 2) || (node.elements.length != this.values.length))
    {
      // Children are named by index: three values give children "0", "1" and "2", and indices
      // lists every position for the change event.
      node.elements = new LeafNode[this.values.length];
      int[] indices = new int[this.values.length];
      for (int i = 0; i < this.values.length; ++i)
      {
        indices[i] = i;
        node.elements[i] = TreeBrowserPanel.createValueNode(this.model, node, Integer.toString(i), this.values[i]);
      }

      TreeBrowserPanel.fireNodesChanged(this.model, node.getPath(), indices, node.elements);
    }
    else
    {
      for (int j = 0; j < node.elements.length; ++j)
      {
        // A changed element gets a new node that is marked dirty and has its load timer removed.
        if (!(node.elements[j].value.equals(this.values[j])))
        {
          node.elements[j] = TreeBrowserPanel.createValueNode(this.model, node, Integer.toString(j), this.values[j]);
          node.elements[j].setDirty(true);
          TreeBrowserPanel.removeLoadTimer(this.model, node.elements[j]);
        }
        else if (node.elements[j].isDirty())
        {
          // An unchanged element that was dirty from the previous round is cleared, so a dirty
          // mark lasts only one update.
          node.elements[j].setDirty(false);
          TreeBrowserPanel.removeLoadTimer(this.model, node.elements[j]);
        }
      }
      TreeBrowserPanel.updateNode(this.model, node);
    }
    // With ready cleared and state 1, a later visit is skipped until ready is set again.
    node.setReady(false);
    node.state = 1;
    TreeBrowserPanel.removeLoadTimer(this.model, node);
  }
}
