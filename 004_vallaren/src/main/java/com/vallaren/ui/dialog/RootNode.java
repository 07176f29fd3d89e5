/*
 * Fixed root of the browser tree with exactly two children created in the constructor: a GroupNode
 * at index 0 and a NamedGroupNode at index 1. getChild returns null for any other index, and
 * indexOf returns -1 for any other node.
 */
package com.vallaren.ui.dialog;

import javax.swing.tree.TreePath;

class RootNode extends ModelNode
{
  private final TreeBrowserPanel model;
  private GroupNode groupChild;
  private NamedGroupNode namedChild;

  public void accept(NodeVisitor visitor, TreePath path)
  {
    visitor.visitRoot(path, this);
    acceptChildren(visitor, path);
  }

  public int indexOf(ModelNode child)
  {
    if (child == this.groupChild)
      return 0;
    if (child == this.namedChild)
      return 1;
    return -1;
  }

  public ModelNode getChild(int index)
  {
    switch (index)
    {
    case 0:
      return this.groupChild;
    case 1:
      return this.namedChild;
    }
    return null;
  }

  public RootNode(TreeBrowserPanel model)
  {
    super(model, null);
    this.model = model;
    this.groupChild = new GroupNode(model, this);
    this.namedChild = new NamedGroupNode(model, this, "");
  }

  public int getChildCount()
  {
    return 2;
  }
}
