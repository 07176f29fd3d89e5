package com.vallaren.cache2;

/**
 * A node of the file tree: knows its name, its parent folder and the tree
 * manager it belongs to.
 */
public abstract class TreeNode extends AbstractEntry {
  protected String name;
  protected AbstractFolder parent;
  protected TreeManager tree;

  protected TreeNode(TreeManager tree, AbstractFolder parent, String name) {
    this.tree = tree;
    this.parent = parent;
    this.name = name;
  }

  /** The node no longer stands in the tree. */
  abstract void reload();

  /** Drops what the node caches of its file. */
  abstract void refresh();

  /** @return <code>true</code> while the file or folder exists. */
  public abstract boolean isAccessible();

  /** @return <code>true</code> if the node can be read. */
  public abstract boolean isHidden();

  /** @return <code>true</code> if the node can be written. */
  public abstract boolean isArchived();

  public abstract long getLastModified();

  public abstract boolean isDirectory();

  public abstract void rename(String newName) throws PathNotFoundException, InvalidNodeException, java.io.IOException;

  public boolean isFile() {
    return !isDirectory();
  }

  public AbstractFolder[] getAncestors() {
    AbstractFolder[] ancestors = new AbstractFolder[getDepth()];
    AbstractFolder current = parent;
    for (int i = ancestors.length - 1; i >= 0; i--) {
      ancestors[i] = current;
      current = current.getParent();
    }
    return ancestors;
  }

  public AbstractFolder getParent() {
    return parent;
  }

  public int getDepth() {
    return parent == null ? 0 : parent.getDepth() + 1;
  }

  public TreeManager getTree() {
    return tree;
  }

  public String getName() {
    return name;
  }

  /** @return The names from the root's child down to this node. */
  public String[] getPathParts() {
    String[] parts = new String[getDepth()];
    TreeNode node = this;
    for (int i = parts.length - 1; i >= 0; i--) {
      parts[i] = node.name;
      node = node.parent;
    }
    return parts;
  }

  public String getPath() {
    return tree.joinPath(getPathParts());
  }

  public boolean isEditable() {
    return isArchived();
  }
}
