/*
 * Callback interface with one method per node kind. Each node's accept calls its matching method,
 * and acceptChildren then passes the visitor down with the child's extended TreePath.
 */
package com.vallaren.ui.dialog;

import javax.swing.tree.TreePath;

abstract interface NodeVisitor
{
  public abstract void visitRoot(TreePath path, RootNode node);

  public abstract void visitList(TreePath path, ListNode node);

  public abstract void visitGroup(TreePath path, GroupNode node);

  public abstract void visitObjectNode(TreePath path, ObjectNode node);

  public abstract void visitNamedGroup(TreePath path, NamedGroupNode node);

  public abstract void visitClass(TreePath path, ClassNode node);

  public abstract void visitArrayValue(TreePath path, ArrayValueNode node);

  public abstract void visitListValue(TreePath path, ListValueNode node);
}
