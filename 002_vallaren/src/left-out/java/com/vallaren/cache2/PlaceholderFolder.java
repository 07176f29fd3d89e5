package com.vallaren.cache2;

/**
 * A folder that stays accessible while its directory does not exist,
 * so that it can be watched until the directory appears.
 */
public class PlaceholderFolder extends LocalFolder {
  public synchronized boolean isAccessible() {
    if (file.exists()) {
      return true;
    }
    reload();
    valid = true;
    return true;
  }

  protected PlaceholderFolder(TreeManager tree, AbstractFolder parent, String name) {
    super(tree, parent, name);
  }

  public void rename(String newName) throws PathNotFoundException {
    throw new PathNotFoundException();
  }
}
