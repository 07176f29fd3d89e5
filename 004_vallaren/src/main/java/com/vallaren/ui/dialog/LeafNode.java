/*
 * Base node for a named remote value with no children. It reports itself as a leaf, has zero
 * children, returns null from getChild and -1 from indexOf. Its accept does nothing, so visitors
 * reach it only through a subclass that overrides accept.
 */
package com.vallaren.ui.dialog;

import com.vallaren.o3.debugger.RemoteValue;
import javax.swing.tree.TreePath;

class LeafNode extends ModelNode
{
  private final TreeBrowserPanel model;
  public RemoteValue value;
  public String name;

  public boolean isLeaf()
  {
    return true;
  }

  public void accept(NodeVisitor visitor, TreePath path)
  {
  }

  public int indexOf(ModelNode child)
  {
    return -1;
  }

  public ModelNode getChild(int index)
  {
    return null;
  }

  public LeafNode(TreeBrowserPanel model, ModelNode parent, String name, RemoteValue value)
  {
    super(model, parent);
    this.model = model;
    this.name = name;
    this.value = value;
  }

  public int getChildCount()
  {
    return 0;
  }
}
