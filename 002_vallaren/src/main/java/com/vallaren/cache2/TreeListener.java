package com.vallaren.cache2;

/**
 * Receives the changes of the file tree.
 */
public interface TreeListener {
  /** A node was added: <code>true</code> when made here, <code>false</code> when found by a refresh. */
  void onFileEvent(TreeNode node, boolean remove);

  /** A node was renamed; <code>name</code> is its old name. */
  void onNameEvent(TreeNode node, String name);

  void onDirectoryEvent(TreeNode node, AbstractFolder directory);

  /** A node left the tree: <code>true</code> when deleted here, <code>false</code> when found gone. */
  void onStateEvent(TreeNode node, boolean dirty);
}
