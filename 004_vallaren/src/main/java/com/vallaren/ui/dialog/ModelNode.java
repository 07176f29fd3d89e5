/*
 * Abstract base for every node in the browser tree, holding the parent link plus the dirty and
 * ready flags that the updaters read and set. Subclasses supply children through getChild,
 * getChildCount and indexOf. accept lets a NodeVisitor walk the tree depth-first, with each node
 * visiting itself before acceptChildren descends.
 */
package com.vallaren.ui.dialog;

import javax.swing.tree.TreePath;

import java.util.Vector;

abstract class ModelNode
{
  private ModelNode parent;
  private boolean dirty;
  private final TreeBrowserPanel model;
  private boolean ready;

  public abstract void accept(NodeVisitor visitor, TreePath path);

  public boolean isLeaf()
  {
    return false;
  }

  public void onExpand()
  {
  }

  public ModelNode[] getPath()
  {
    Vector nodes = new Vector();
    // Follows parent links up to the root, whose parent is null, collecting this node first.
    for (ModelNode node = this; node != null; node = node.getParent())
    {
      nodes.addElement(node);
    }

    // Reverse so the path runs from the root down to this node
    ModelNode[] path = new ModelNode[nodes.size()];
    for (int i = 0; i < path.length; ++i)
    {
      path[i] = ((ModelNode)nodes.elementAt(path.length - i - 1));
    }

    return path;
  }

  public ModelNode getParent()
  {
    return this.parent;
  }

  public boolean isReady()
  {
    return this.ready;
  }

  public ModelNode(TreeBrowserPanel model, ModelNode parent)
  {
    this.model = model;
    this.parent = parent;
  }

  public abstract ModelNode getChild(int index);

  public abstract int getChildCount();

  public void setDirty(boolean dirty)
  {
    this.dirty = dirty;
  }

  public boolean isDirty()
  {
    return this.dirty;
  }

  protected void acceptChildren(NodeVisitor visitor, TreePath path)
  {
    // The parent path's components are copied once, and only the last slot is overwritten for each
    // child.
    Object[] childPath = new Object[path.getPathCount() + 1];

    System.arraycopy(path.getPath(), 0, childPath, 0, path.getPathCount());
    // getChild(i) is called twice per child, so children and their count must not change during a
    // walk.
    for (int i = 0; i < getChildCount(); ++i)
    {
      childPath[(childPath.length - 1)] = getChild(i);
      getChild(i).accept(visitor, new TreePath(childPath));
    }
  }

  public abstract int indexOf(ModelNode child);

  /**
   * Updaters act only on nodes marked ready and clear this flag once they have applied an update.
   */
  public void setReady(boolean ready)
  {
    this.ready = ready;
  }


}
