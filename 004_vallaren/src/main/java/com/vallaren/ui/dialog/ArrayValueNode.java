/*
 * Tree node for a remote array value whose element children load lazily. Expanding it in state 0
 * schedules a load timer on the panel. Both child arrays start empty, so it has zero children
 * until an updater fills them; elements is what getChild and indexOf read.
 */
package com.vallaren.ui.dialog;

import com.vallaren.o3.debugger.RemoteValue;
import javax.swing.tree.TreePath;

class ArrayValueNode extends LeafNode
{
  private final TreeBrowserPanel model;
  public int state;
  public LeafNode[] elements;
  public LeafNode[] staleElements;

  /**
   * Always non-leaf, even with no elements yet, overriding LeafNode's true.
   */
  public boolean isLeaf()
  {
    return false;
  }

  /**
   * Both arrays become empty, so the next update sees zero elements.
   */
  public void resetElements()
  {
    this.staleElements = new LeafNode[0];
    this.elements = new LeafNode[0];
  }

  public void accept(NodeVisitor visitor, TreePath path)
  {
    visitor.visitArrayValue(path, this);
    acceptChildren(visitor, path);
  }

  public ModelNode getChild(int index)
  {
    return this.elements[index];
  }

  public void onExpand()
  {
    // Only an unloaded node, in state 0, asks the panel for a load, with a delay value of 1000.
    if (this.state == 0)
    {
      TreeBrowserPanel.scheduleLoadTimer(this.model, this, 1000);
    }
  }

  public int indexOf(ModelNode child)
  {
    return TreeBrowserPanel.indexOfElement(this.model, child, this.elements);
  }

  public ArrayValueNode(TreeBrowserPanel model, ModelNode parent, String name, RemoteValue value)
  {
    super(model, parent, name, value);
    this.model = model;
    this.staleElements = new LeafNode[0];
    this.elements = new LeafNode[0];
  }

  public int getChildCount()
  {
    return this.elements.length;
  }
}
