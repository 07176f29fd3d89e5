/*
 * Tree node for a remote file's data whose children load lazily and are kept sorted by the panel's
 * child comparator. Expanding it in state 0 schedules a load timer. setData swaps the remote file,
 * and resetChildren empties the sorted list.
 */
package com.vallaren.ui.dialog;

import com.vallaren.o3.debugger.RemoteFile;
import com.vallaren.text.SortedVector;
import javax.swing.tree.TreePath;

class ObjectNode extends ModelNode
{
  private final TreeBrowserPanel model;
  public int state;
  public SortedVector children;
  public RemoteFile data;

  public void accept(NodeVisitor visitor, TreePath path)
  {
    visitor.visitObjectNode(path, this);
    acceptChildren(visitor, path);
  }

  public int indexOf(ModelNode child)
  {
    return this.children.find(child);
  }

  public void setData(RemoteFile data)
  {
    this.data = data;
  }

  public void onExpand()
  {
    if (this.state == 0)
    {
      TreeBrowserPanel.scheduleLoadTimer(this.model, this, 1000);
    }
  }

  public ObjectNode(TreeBrowserPanel model, ListNode parent, RemoteFile data)
  {
    super(model, parent);
    this.model = model;
    this.data = data;
    // Because the children vector is sorted, getChild and indexOf use positions in the
    // comparator's order, not insertion order.
    this.children = new SortedVector(TreeBrowserPanel.getChildComparator(model));
  }

  public void resetChildren()
  {
    this.children.clear();
  }

  public ModelNode getChild(int index)
  {
    return ((ModelNode)this.children.elementAt(index));
  }

  public int getChildCount()
  {
    return this.children.size();
  }
}
