/*
 * Tree node for a remote entry whose children sit in a plain Vector in insertion order, unlike the
 * sorted group nodes. The descriptor's name is the key NodeComparator sorts on when this node is a
 * GroupNode child. Expanding it in state 0 schedules a load timer with delay value 1000.
 */
package com.vallaren.ui.dialog;

import com.vallaren.o3.debugger.RemoteEntry;
import javax.swing.tree.TreePath;

import java.util.Vector;

class ListNode extends ModelNode
{
  private final TreeBrowserPanel model;
  public int state;
  public Vector children;
  public RemoteEntry descriptor;

  public void accept(NodeVisitor visitor, TreePath path)
  {
    visitor.visitList(path, this);
    acceptChildren(visitor, path);
  }

  public int indexOf(ModelNode child)
  {
    return this.children.indexOf(child);
  }

  public ModelNode getChild(int index)
  {
    return ((ModelNode)this.children.elementAt(index));
  }

  public void onExpand()
  {
    if (this.state == 0)
    {
      TreeBrowserPanel.scheduleLoadTimer(this.model, this, 1000);
    }
  }

  public ListNode(TreeBrowserPanel model, GroupNode parent, RemoteEntry descriptor)
  {
    super(model, parent);
    this.model = model;
    this.descriptor = descriptor;
    this.children = new Vector();
  }

  public int getChildCount()
  {
    return this.children.size();
  }
}
