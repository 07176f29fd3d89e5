/*
 * Tree node for a class, identified by its full dotted name, whose member children load lazily.
 * Expanding it in state 0 schedules a load timer on the panel. The members array, which getChild
 * and indexOf read, and staleMembers both start empty.
 */
package com.vallaren.ui.dialog;

import javax.swing.tree.TreePath;

class ClassNode extends ModelNode
{
  private final TreeBrowserPanel model;
  public int state;
  public LeafNode[] members;
  public String fullName;
  public String shortName;
  public LeafNode[] staleMembers;

  /**
   * Both arrays become empty, dropping all members.
   */
  public void resetMembers()
  {
    this.staleMembers = new LeafNode[0];
    this.members = new LeafNode[0];
  }

  public void accept(NodeVisitor visitor, TreePath path)
  {
    visitor.visitClass(path, this);
    acceptChildren(visitor, path);
  }

  public int indexOf(ModelNode child)
  {
    return TreeBrowserPanel.indexOfElement(this.model, child, this.members);
  }

  public ModelNode getChild(int index)
  {
    return this.members[index];
  }

  public void onExpand()
  {
    if (this.state == 0)
    {
      TreeBrowserPanel.scheduleLoadTimer(this.model, this, 1000);
    }
  }

  public ClassNode(TreeBrowserPanel model, ModelNode parent, String fullName)
  {
    super(model, parent);
    this.model = model;
    this.fullName = fullName;
    // Character 46 is '.', so the short name is the text after the last dot: "a.b.C" gives "C". A
    // name with no dot is kept whole because -1 + 1 is 0.
    this.shortName = fullName.substring(fullName.lastIndexOf(46) + 1, fullName.length());
    this.staleMembers = new LeafNode[0];
    this.members = new LeafNode[0];
  }

  public int getChildCount()
  {
    return this.members.length;
  }
}
