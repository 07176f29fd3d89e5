/*
 * Tree node that groups classes and nested named groups under a name, keeping its children sorted
 * by the panel's name comparator. Only the panel's named root loads lazily: expanding it in state
 * 0 schedules the panel-wide load timer. Other named groups never trigger a load themselves.
 */
package com.vallaren.ui.dialog;

import com.vallaren.text.SortedVector;
import javax.swing.tree.TreePath;

class NamedGroupNode extends ModelNode
{
  private final TreeBrowserPanel model;
  public SortedVector children;
  public int state;
  public String name;

  public void accept(NodeVisitor visitor, TreePath path)
  {
    visitor.visitNamedGroup(path, this);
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

  public void onExpand()
  {
    if ((this == TreeBrowserPanel.getNamedRoot(this.model)) && (this.state == 0))
    {
      TreeBrowserPanel.scheduleLoadTimer(this.model, 1000);
    }
  }

  public NamedGroupNode(TreeBrowserPanel model, ModelNode parent, String name)
  {
    super(model, parent);
    this.model = model;
    this.name = name;
    this.children = new SortedVector(TreeBrowserPanel.getNameComparator(model));
  }

  public int getChildCount()
  {
    return this.children.size();
  }
}
