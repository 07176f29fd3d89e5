package com.vallaren.cache2;

/**
 * Base class for directories.
 */
public abstract class AbstractFolder extends TreeNode {
  protected AbstractFolder(TreeManager tree, AbstractFolder parent, String name) {
    super(tree, parent, name);
  }

  /** Create a sub-folder.
   * @param name Name to set for the folder.
   */
  public abstract void createDirectory(String name) throws PathNotFoundException, InvalidNodeException, java.io.IOException;

  /** Create a file in this folder.
   * @param name Name to set for the file.
   */
  public abstract void createFile(String name) throws PathNotFoundException, InvalidNodeException, java.io.IOException;

  public abstract void delete() throws TreeException, PathNotFoundException, java.io.IOException;

  /** Return a list of subfolders.
   * @return An enumeration of all subfolders.
   */
  public abstract java.util.Enumeration getFolders();

  public abstract AbstractFolder[] listFolders();

  public abstract TreeNode getChild(String nodeName);

  public abstract AbstractResource[] listFiles();

  public abstract java.util.Enumeration getFiles();

  protected abstract TreeNode resolvePathFrom(String[] path, int index);

  abstract void refresh(boolean forceReload);

  /** Return a node in the tree, resolving a fully qualified path.
   * @param path Path to resolve.
   * @return A reference to the node in the tree corresponding to <code>path</code>.
   */
  public abstract TreeNode resolvePath(String[] path);

  /** Check whether the folder contains a node.
   * @param node Node to check.
   * @return <code>true</code> if <code>node</code> is this folder or one of its descendants.
   */
  public abstract boolean contains(TreeNode node);

  public abstract boolean isEmpty();
}
