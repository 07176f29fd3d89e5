/*
 * Keeps a folder's children in two name-keyed tables, one for folders and one for files, which
 * subclasses fill on demand through ensureLoaded and the add hooks. Every lookup and listing calls
 * ensureLoaded first and then reads the tables, and path resolution walks from child to child by
 * name. syncChildren and syncEntries compare a fresh set of names against the tables: they drop
 * and reload vanished children, add new ones, and report each change through the tree's state and
 * file events. Creation is refused here, and reload cascades down to every cached child.
 */
package com.vallaren.cache2;

/**
 * Base class for cached folders.
 */
abstract class CachedFolder extends AbstractFolder {
  /**
   * Both tables stay null until initTables runs, which is why reload tests for null and every
   * reader calls ensureLoaded first.
   */
  protected java.util.Hashtable folders;
  protected java.util.Hashtable files;

  /**
   * These hooks, which subclasses override to build and store a child node, do nothing here, so
   * syncChildren and syncEntries add nothing unless a subclass fills them in.
   */
  protected void addEntry(String entryName) {
  }

  protected void addFolder(String folderName) {
  }

  protected void addFile(String fileName) {
  }

  protected void addArchive(String archiveName) {
  }

  protected CachedFolder(TreeManager tree, AbstractFolder parent, String name) {
    super(tree, parent, name);
  }

  /**
   * Creation is refused by default. Subclasses that can write to their backing store override both
   * methods.
   */
  public void createDirectory(String newName) throws PathNotFoundException, InvalidNodeException, java.io.IOException {
    throw new PathNotFoundException();
  }

  public void createFile(String newName) throws PathNotFoundException, InvalidNodeException, java.io.IOException {
    throw new PathNotFoundException();
  }

  /**
   * Must leave folders and files initialised before returning, because every reader uses them
   * right after this call.
   */
  protected abstract void ensureLoaded();

  protected void initTables() {
    files = new java.util.Hashtable();
    folders = new java.util.Hashtable();
  }

  /**
   * Passes reload on to each cached child. The null checks cover a folder that was never loaded.
   */
  void reload() {
    if (files != null) {
      for (java.util.Enumeration e = files.elements(); e.hasMoreElements(); ) {
        ((AbstractResource) e.nextElement()).reload();
      }
    }
    if (folders != null) {
      for (java.util.Enumeration e = folders.elements(); e.hasMoreElements(); ) {
        ((AbstractFolder) e.nextElement()).reload();
      }
    }
  }

  public java.util.Enumeration getFolders() {
    ensureLoaded();
    // Returns a live enumeration over the table, not a snapshot; listFolders gives a fixed array
    // instead.
    return folders.elements();
  }

  public AbstractFolder[] listFolders() {
    ensureLoaded();
    // The lock on this folder is held while the array is sized and filled, so a writer
    // synchronized on this folder cannot change the count in between.
    synchronized (this) {
      AbstractFolder[] result = new AbstractFolder[folders.size()];
      int i = 0;
      for (java.util.Enumeration e = folders.elements(); e.hasMoreElements(); ) {
        result[i++] = (AbstractFolder) e.nextElement();
      }
      return result;
    }
  }

  public TreeNode getChild(String nodeName) {
    ensureLoaded();
    // Folders are looked up before files, so a name present in both tables resolves to the folder.
    TreeNode result = (TreeNode) folders.get(nodeName);
    if (result == null) {
      result = (TreeNode) files.get(nodeName);
    }
    return result;
  }

  public AbstractResource[] listFiles() {
    ensureLoaded();
    synchronized (this) {
      AbstractResource[] result = new AbstractResource[files.size()];
      int i = 0;
      for (java.util.Enumeration e = files.elements(); e.hasMoreElements(); ) {
        result[i++] = (AbstractResource) e.nextElement();
      }
      return result;
    }
  }

  public java.util.Enumeration getFiles() {
    ensureLoaded();
    return files.elements();
  }

  /**
   * Resolves path[idx] here and recurses into that child with idx+1. For {"a","b"} from idx 0, it
   * looks up a and then asks a for b. A file met before the last element fails the cast and yields
   * null, as does any missing name.
   */
  protected TreeNode resolvePathFrom(String[] path, int idx) {
    ensureLoaded();
    TreeNode node = getChild(path[idx]);
    if (idx == path.length-1) {
      return node;
    }
    if (node != null) {
      try {
        return ((AbstractFolder) node).resolvePathFrom(path, idx+1);
      }
      catch (java.lang.ClassCastException e) {
        return null;
      }
    }
    return null;
  }

  public TreeNode resolvePath(String[] path) {
    ensureLoaded();
    // resolvePathFrom reads path[idx] unconditionally, so an empty path has to be answered here
    // with this folder.
    if (path.length==0) {
      return this;
    }
    return resolvePathFrom(path, 0);
  }

  /**
   * nodePath must begin with every element of myPath. If both have the same length, node must be
   * this folder itself. Otherwise, the entry at index myPath.length in nodePath must be this
   * folder. For example, with myPath of length 2 and nodePath of length 4, the first two entries
   * must match and nodePath[2] must be this.
   */
  public boolean contains(TreeNode node) {
    AbstractFolder[] myPath = getAncestors();
    AbstractFolder[] nodePath = node.getAncestors();
    if (nodePath.length < myPath.length) {
      return false;
    }
    for (int i=0; i<myPath.length; i++) {
      if (myPath[i] != nodePath[i]) {
        return false;
      }
    }
    if (nodePath.length == myPath.length) {
      if (node != this) {
        return false;
      }
    }
    else {
      if (nodePath[myPath.length] != this) {
        return false;
      }
    }
    return true;
  }

  public boolean isDirectory() {
    return true;
  }

  public boolean isEmpty() {
    // Forces a load, so a folder that was never listed is read before it is judged empty.
    ensureLoaded();
    return ((files.size()==0) && (folders.size()==0));
  }

  public boolean isFile() {
    return false;
  }

  /**
   * Both tables must map each name to itself, because Hashtable.contains compares values, not
   * keys.
   */
  protected void syncChildren(java.util.Hashtable newFolders, java.util.Hashtable newFiles) {
    for (java.util.Enumeration e = folders.keys(); e.hasMoreElements(); ) {
      String name = (String) e.nextElement();
      // Names still present are removed from the caller's table, so after this loop newFolders
      // holds only the additions.
      if (newFolders.contains(name)) {
        newFolders.remove(name);
      }
      else {
        // The node is fetched before it is removed, because getChild reads the same table. It is
        // then reloaded and reported gone with fireStateEvent(node, false).
        TreeNode node = getChild(name);
        folders.remove(name);
        node.reload();
        tree.fireStateEvent(node, false);
      }
    }
    for (java.util.Enumeration e = newFolders.keys(); e.hasMoreElements(); ) {
      String name = (String) e.nextElement();
      addFolder(name);
      TreeNode node = getChild(name);
      if (node != null) {
        tree.fireFileEvent(node, false);
      }
    }
    for (java.util.Enumeration e = files.keys(); e.hasMoreElements(); ) {
      String name = (String) e.nextElement();
      if (newFiles.contains(name)) {
        newFiles.remove(name);
      }
      else {
        TreeNode node = getChild(name);
        files.remove(name);
        node.reload();
        tree.fireStateEvent(node, false);
      }
    }
    for (java.util.Enumeration e = newFiles.keys(); e.hasMoreElements(); ) {
      String name = (String) e.nextElement();
      // Names the handler calls archives are tried as archives first. Any exception from
      // addArchive falls back to a plain file.
      if (tree.getHandler().isArchive(name)) {
        try {
          addArchive(name);
        }
        catch (Exception ex) {
          addFile(name);
        }
      }
      else {
        addFile(name);
      }
      TreeNode node = getChild(name);
      if (node != null) {
        tree.fireFileEvent(node, false);
      }
    }
  }

  /**
   * Runs the same comparison as syncChildren over a single table of names whose kind is unknown.
   * Additions go through addEntry, which picks the node type. newEntries must map each name to
   * itself, and it is left holding only the added names.
   */
  protected void syncEntries(java.util.Hashtable newEntries) {
    for (java.util.Enumeration e = folders.keys(); e.hasMoreElements(); ) {
      String name = (String) e.nextElement();
      if (newEntries.contains(name)) {
        newEntries.remove(name);
      }
      else {
        TreeNode node = getChild(name);
        node.reload();
        folders.remove(name);
        tree.fireStateEvent(node, false);
      }
    }
    for (java.util.Enumeration e = files.keys(); e.hasMoreElements(); ) {
      String name = (String) e.nextElement();
      if (newEntries.contains(name)) {
        newEntries.remove(name);
      }
      else {
        TreeNode node = getChild(name);
        files.remove(name);
        folders.remove(name);
        node.reload();
        tree.fireStateEvent(node, false);
      }
    }
    for (java.util.Enumeration e = newEntries.keys(); e.hasMoreElements(); ) {
      String name = (String) e.nextElement();
      addEntry(name);
      TreeNode node = getChild(name);
      if (node != null) {
        tree.fireFileEvent(node, false);
      }
    }
  }

  /**
   * Forces a full refresh of each subfolder, which may recurse further through that subfolder's
   * own refresh.
   */
  protected void refreshFolders() {
    for (java.util.Enumeration e = folders.elements(); e.hasMoreElements(); ) {
      ((AbstractFolder) e.nextElement()).refresh(true);
    }
  }
}
