/*
 * Visitor that applies freshly fetched named values to the ArrayValueNode holding a given remote
 * value, ignoring every other node kind. On the first load it builds children into staleElements
 * in name order and keeps a sorted copy in elements. On later loads it replaces only changed
 * children, mirrors each replacement into the sorted array and marks it dirty. It then clears
 * ready, sets state 1 and removes the node's load timer.
 */
package com.vallaren.ui.dialog;

import com.vallaren.o3.debugger.RemoteValue;
import com.vallaren.rangemap.Sorter;
import javax.swing.tree.TreePath;

final class NodeUpdater
  implements NodeVisitor
{
  private final String[] names;
  private final RemoteValue value;
  private final TreeBrowserPanel model;
  private final RemoteValue[] values;

  NodeUpdater(String[] names, RemoteValue value, TreeBrowserPanel model, RemoteValue[] values)
  {
    this.names = names;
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
    // The tree walk reaches every node, so only the array node whose value equals the target is
    // updated.
    if (!(((LeafNode)node).value.equals(this.value)))
      return;
    // A node not marked ready is skipped, so visits outside a pending load change nothing.
    if (!(node.isReady()))
      return;
    if ((node.state == 0) || (node.state == 2))
    {
      // First load: build the elements in order and keep a sorted copy for display
      node.staleElements = new LeafNode[this.names.length];
      node.elements = new LeafNode[this.names.length];
      int[] indices = new int[this.names.length];
      for (int i = 0; i < this.names.length; ++i)
      {
        indices[i] = i;
        node.staleElements[i] = TreeBrowserPanel.createValueNode(this.model, node, this.names[i], this.values[i]);
      }

      System.arraycopy(node.staleElements, 0, node.elements, 0, node.staleElements.length);
      // Only elements is sorted. staleElements stays parallel to names and values, so later
      // updates can pair entries by index j.
      Sorter.sort(node.elements, TreeBrowserPanel.getComparator(this.model));
      TreeBrowserPanel.fireNodesChanged(this.model, node.getPath(), indices, node.elements);
    }
    else
    {
      // Index j pairs staleElements[j] with names[j] and values[j], so the arrays must keep the
      // order and length of the first load.
      for (int j = 0; j < node.staleElements.length; ++j)
      {
        if (!(node.staleElements[j].value.equals(this.values[j])))
        {
          LeafNode oldElement = node.staleElements[j];
          node.staleElements[j] = TreeBrowserPanel.createValueNode(this.model, node, this.names[j], this.values[j]);
          // indexOf searches the sorted elements array for the old node to find its display
          // position. If staleElements is [b, a] and elements is [a, b], a change at j=1 gives
          // i=0.
          int i = node.indexOf(oldElement);
          node.elements[i] = node.staleElements[j];
          // Only when the old node could have children are an insert event with the old node and a
          // change event with the new one sent at position i.
          boolean expandable = (oldElement instanceof ArrayValueNode) || (oldElement instanceof ListValueNode);
          if (expandable)
          {
            TreeBrowserPanel.notifyInserted(this.model, path.getPath(), new int[] { i }, new Object[] { oldElement });
            TreeBrowserPanel.fireNodesChanged(this.model, path.getPath(), new int[] { i }, new Object[] { node.staleElements[j] });
          }
          // The new node is marked dirty, and any load timer for it is removed.
          node.staleElements[j].setDirty(true);
          TreeBrowserPanel.removeLoadTimer(this.model, node.staleElements[j]);
        }
        else if (node.staleElements[j].isDirty())
        {
          node.staleElements[j].setDirty(false);
          TreeBrowserPanel.removeLoadTimer(this.model, node.staleElements[j]);
        }
      }
      // A single updateNode call follows all per-element replacements.
      TreeBrowserPanel.updateNode(this.model, node);
    }
    node.setReady(false);
    node.state = 1;
    TreeBrowserPanel.removeLoadTimer(this.model, node);
  }

  public void visitListValue(TreePath path, ListValueNode node)
  {
  }
}
