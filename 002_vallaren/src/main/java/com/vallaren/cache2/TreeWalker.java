package com.vallaren.cache2;

/**
 * Walks a part of the file tree and hands each file found to visitFile.
 */
public abstract class TreeWalker {
  protected abstract void visitFile(AbstractResource resource);

  /** Visits a file, or the files of a folder and, when recursive, those of its sub-folders. */
  public void visitShallow(TreeNode node, boolean recursive) {
    if (node instanceof AbstractResource) {
      visitFile((AbstractResource) node);
      return;
    }
    AbstractFolder folder = (AbstractFolder) node;
    AbstractResource[] files = folder.listFiles();
    for (int i = 0; i < files.length; i++) {
      visitFile(files[i]);
    }
    if (recursive) {
      AbstractFolder[] folders = folder.listFolders();
      for (int i = 0; i < folders.length; i++) {
        visitShallow(folders[i], true);
      }
    }
  }
}
