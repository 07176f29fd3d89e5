/*
 * Tree node that keeps its children in a SortedVector ordered by descriptor name, so getChild and
 * indexOf work on sorted positions.
 */
package com.vallaren.ui.dialog;

import com.vallaren.text.SortedVector;
import javax.swing.tree.TreePath;

class GroupNode extends ModelNode
{
  private final TreeBrowserPanel model;
  public SortedVector children;

  public void accept(NodeVisitor visitor, TreePath path)
  {
    visitor.visitGroup(path, this);
    acceptChildren(visitor, path);
  }

  public int indexOf(ModelNode child)
  {
    return this.children.find(child);
  }

  public ModelNode getChild(int index)
  {
    return ((ModelNode)this.children.elementAt(index));
  }

  public GroupNode(TreeBrowserPanel model, ModelNode parent)
  {
    super(model, parent);
    this.model = model;
    // NodeComparator casts both sides to ListNode, so only ListNode children may be added here.
    this.children = new SortedVector(new NodeComparator());
  }

  public int getChildCount()
  {
    return this.children.size();
  }
}
