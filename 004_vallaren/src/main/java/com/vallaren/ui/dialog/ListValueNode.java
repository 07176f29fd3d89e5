/*
 * Tree node for a remote list value whose element children, named by index, load lazily. It is
 * never a leaf and starts with an empty elements array. Expanding it in state 0 schedules a load
 * timer, and ArrayNodeUpdater fills the elements once the node is marked ready.
 */
package com.vallaren.ui.dialog;

import com.vallaren.o3.debugger.RemoteValue;
import javax.swing.tree.TreePath;

class ListValueNode extends LeafNode
{
  private final TreeBrowserPanel model;
  public int state;
  public LeafNode[] elements;

  public boolean isLeaf()
  {
    return false;
  }

  public void accept(NodeVisitor visitor, TreePath path)
  {
    visitor.visitListValue(path, this);
    acceptChildren(visitor, path);
  }

  public ModelNode getChild(int index)
  {
    return this.elements[index];
  }

  public void onExpand()
  {
    if (this.state == 0)
    {
      TreeBrowserPanel.scheduleLoadTimer(this.model, this, 1000);
    }
  }

  public int indexOf(ModelNode child)
  {
    return TreeBrowserPanel.indexOfElement(this.model, child, this.elements);
  }

  public ListValueNode(TreeBrowserPanel model, ModelNode parent, String name, RemoteValue value)
  {
    super(model, parent, name, value);
    this.model = model;
    this.elements = new LeafNode[0];
  }

  public int getChildCount()
  {
    return this.elements.length;
  }
}
