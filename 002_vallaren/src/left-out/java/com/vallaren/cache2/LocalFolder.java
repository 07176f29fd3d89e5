/*
 * Presents a local directory as a lazily loaded folder. The first ensureLoaded lists the directory
 * once under a small state machine while other threads wait. refresh(boolean) relists the
 * directory, merges the result through syncEntries, optionally refreshes subfolders, and queues
 * the directory with the tree. addEntry classifies each name as a LocalFolder, an archive, or a
 * FileResource. createDirectory, createFile, delete, and rename change the disk first, then update
 * the cached tables and fire tree events. The valid flag is cleared once the directory is found
 * missing, after which isAccessible reports false.
 */
package com.vallaren.cache2;

import java.io.File;

/**
 * Local filesystem operations on folders.
 */
public class LocalFolder extends CachedFolder {
  /**
   * ensureLoaded waits while the state is LOADING, and refresh(boolean) waits while it is LOADING
   * or REFRESHING. Each return to LOADED calls notifyAll.
   */
  private static final int STATE_UNLOADED = 0;
  private static final int STATE_LOADING = 1;
  private static final int STATE_REFRESHING = 2;
  private static final int STATE_LOADED = 3;
  protected File file;
  /**
   * Starts true and is cleared only by reload. After that, isAccessible reports false and
   * refresh(boolean) only resets the state.
   */
  protected boolean valid;
  protected int state;
  private static final boolean debug = false;

  protected LocalFolder(TreeManager tree, AbstractFolder parent, String name) {
    super(tree, parent, name);
    // getPath here ends with a separator, so file is built from the directory path with a trailing
    // separator.
    file = new File(getPath());
    valid = true;
    state = STATE_UNLOADED;
  }

  protected void addEntry(String name) {
    File handle = new File(new StringBuffer(String.valueOf(file.getPath())).append(File.separator).append(name).toString());
    // Names that vanished between listing and adding are skipped. Directories are tested before
    // archives, so a directory whose name the handler calls an archive still becomes a
    // LocalFolder.
    if (handle.exists()) {
      if (handle.isDirectory()) {
        addFolder(name);
      }
      else if (tree.getHandler().isArchive(name)) { 
        addArchive(name);
      }
      else {
        addFile(name);
      }
    }
  }

  protected void addFolder(String name) {
    folders.put(name, new LocalFolder(tree, this, name));
  }

  protected void addFile(String name) {
    files.put(name, new FileResource(tree, this, name));
  }

  protected void addArchive(String name) {
    try {
      // Archives are stored in the folders table, so they are listed and resolved like subfolders.
      folders.put(name, new ZipFileResource(tree, this, name));
    }
    catch (java.util.zip.ZipException e) {
      // File is not really an archive. Add as regular file.
      addFile(name);
    }
    catch (CorruptEntryException see) {
      // Archive cannot be opened. Add as regular file.
      addFile(name);
    }
  }

  /**
   * Moves the cached node to its new key without touching the node itself.
   */
  void renameFolder(String oldName, String newName) {
    TreeNode folder = (TreeNode) folders.get(oldName);
    if (folder != null) {
      folders.remove(oldName);
      folders.put(newName, folder);
    }
  }

  void renameFile(String oldName, String newName) {
    TreeNode resource = (TreeNode) files.get(oldName);
    if (resource != null) {
      files.remove(oldName);
      files.put(newName, resource);
    }
  }

  synchronized void refresh() {
    // Rebuilds file from the current path, which a rename changes, and asks every child to do the
    // same. getFolders loads the listing first if needed.
    file = new File(getPath());
    for (java.util.Enumeration e = getFolders(); e.hasMoreElements(); ) {
      ((TreeNode) e.nextElement()).refresh();
    }
    for (java.util.Enumeration e = getFiles(); e.hasMoreElements(); ) {
      ((TreeNode) e.nextElement()).refresh();
    }
  }

  public synchronized void createDirectory(String newName) throws PathNotFoundException, InvalidNodeException, java.io.IOException {
    // The checks run in order. An inaccessible directory raises IOException, a directory that
    // fails isArchived raises PathNotFoundException, an existing target raises
    // InvalidNodeException, and a failed mkdir raises IOException.
    if (!isAccessible()) {
      throw new java.io.IOException();
    }
    if (!isArchived()) {
      throw new PathNotFoundException();
    }
    java.io.File target = new java.io.File(new StringBuffer(String.valueOf(getPath())).append(File.separator).append(newName).toString());
    if (target.exists()) {
      throw new InvalidNodeException();
    }
    if (!target.mkdir()) {
      throw new java.io.IOException();
    }
    // addEntry checks the disk again and picks the node type. The new node, if found, is announced
    // with fireFileEvent(node, true).
    addEntry(newName);
    TreeNode node = getChild(newName);
    if (node != null) {
      tree.fireFileEvent(node, true);
    }
  }

  public synchronized void createFile(String newName) throws PathNotFoundException, InvalidNodeException, java.io.IOException {
    if (!isAccessible()) {
      throw new java.io.IOException();
    }
    if (!isArchived()) {
      throw new PathNotFoundException();
    }
    java.io.File target = new java.io.File(new StringBuffer(String.valueOf(getPath())).append(File.separator).append(newName).toString());
    if (target.exists()) {
      throw new InvalidNodeException();
    }
    (new java.io.FileOutputStream(target)).close();   // Create the file
    addEntry(newName);
    TreeNode node = getChild(newName);
    if (node != null) {
      tree.fireFileEvent(node, true);
    }
  }

  static AbstractFolder createRoot(TreeManager tree) {
    // A backslash separator is taken to mean Windows, whose root lists drives. Elsewhere, the root
    // is a LocalFolder with an empty name.
    if (java.io.File.separatorChar == '\\') {
      return new WindowsRootFolder(tree);
    }
    else {
      return new LocalFolder(tree, null, "");
    }
  }

  public synchronized void delete() throws PathNotFoundException, TreeException, java.io.IOException {
    if (!isAccessible()) {
      throw new java.io.IOException();
    }
    if (parent == null) {
      throw new PathNotFoundException();
    }
    if (!parent.isArchived()) {
      throw new PathNotFoundException();
    }
    // isEmpty loads the listing if needed, and only an empty directory is deleted. Afterwards, the
    // parent, which must be a LocalFolder for the cast, drops its entry and reloads this node.
    if (!isEmpty()) {
      throw new TreeException();
    }
    if (!file.delete()) {
      throw new java.io.IOException();
    }
    ((LocalFolder) parent).removeEntry(name);
    tree.fireStateEvent(this, true);
  }

  synchronized void reload() {
    // The guard makes the cascade run once. isAccessible calls reload when the directory is
    // missing, and later calls stop here.
    if (valid) {
      valid = false;
      super.reload();
    }
  }

  protected void ensureLoaded() {
    boolean first = false;
    synchronized (this) {
      // Only the thread that moves the state from UNLOADED to LOADING lists the directory, and it
      // does so outside the lock. A thread that finds LOADING waits for the notifyAll at the end.
      switch (state) {
        case STATE_UNLOADED:
          state = STATE_LOADING;
          first = true;
          break;
        case STATE_LOADING:
          // Wait for the loading thread to finish
          try {
            wait();
          }
          catch (java.lang.InterruptedException e) {
          }
          break;
        default:
          break;
      }
    }
    if (first) {
      initTables();
      if (isHidden()) {   // Unreadable directories are listed as empty
        String[] path = file.list();
        // file.list returns null on failure, which is treated like an empty directory.
        if (path != null) {
          for (int i=0; i<path.length; i++) {
            addEntry(path[i]);
          }
        }
      }
      synchronized (this) {
        state = STATE_LOADED;
        notifyAll();
      }
    }
  }

  public synchronized boolean isAccessible() {
    if (valid) {
      // A missing directory invalidates this node through reload, so every later call returns
      // false even if the directory reappears.
      if (file.exists()) {
        return true;
      }
      reload();   // For this current instance
      return false;
    }
    return false;
  }

  public long getLastModified() {
    if (!isAccessible()) {
      return 0;
    }
    return file.lastModified();
  }

  public String getPath() {
    // Appends a separator to the inherited path, so names can be concatenated directly onto it.
    return new StringBuffer(String.valueOf(super.getPath())).append(File.separator).toString();
  }

  public boolean isHidden() {
    // True only when the directory is accessible and readable. Entries are listed only in this
    // case.
    if (isAccessible() && file.canRead()) {
      return true;
    }
    return false;
  }

  public boolean isArchived() {
    // True only when the directory is accessible and writable. createDirectory, createFile, and
    // the parent checks in delete and rename depend on it.
    if (isAccessible() && file.canWrite()) {
      return true;
    }
    return false;
  }

  /**
   * Looks in folders first, then files. The removed node is reloaded, which invalidates it. An
   * unknown name changes nothing.
   */
  void removeEntry(String name) {
    TreeNode node = (TreeNode) folders.get(name);
    if (folders.containsKey(name)) {
      folders.remove(name);
    }
    else {
      node = (TreeNode) files.get(name);
      if (node != null) {
        files.remove(name);
      }
    }
    if (node != null) {
      node.reload();
    }
  }

  public void rename(String newName) throws PathNotFoundException, InvalidNodeException, java.io.IOException {
    if (!isAccessible()) {
      throw new java.io.IOException();
    }
    if (parent == null) {
      throw new PathNotFoundException();
    }
    if (!parent.isArchived()) {
      throw new PathNotFoundException();
    }
    File file2;
    // When the parent's own parent is the Windows root, no separator is inserted after the
    // parent's path; otherwise one is.
    if (parent.getParent() != null && parent.getParent() instanceof WindowsRootFolder) {
      file2 = new java.io.File(new StringBuffer(String.valueOf(parent.getPath())).append(newName).toString());
    }
    else {
      file2 = new java.io.File(new StringBuffer(String.valueOf(parent.getPath())).append(File.separator).append(newName).toString());
    }
    if (file2.exists()) {
      throw new InvalidNodeException();
    }
    if (!file.renameTo(file2)) {
      throw new java.io.IOException();
    }
    ((LocalFolder) parent).renameFolder(getName(), newName);
    String oldName = name;
    // The name is set before refresh(), which rebuilds file from getPath() for this folder and its
    // children. The event carries the old name.
    name = newName;
    refresh();
    tree.fireNameEvent(this, oldName);
  }

  void refresh(boolean forceReload) {
    synchronized (this) {
      switch (state) {
        // A folder that was never loaded has nothing cached to compare, and its first ensureLoaded
        // reads the directory fresh.
        case STATE_UNLOADED:
          return;
        case STATE_LOADING:
        case STATE_REFRESHING:
          // Wait for the running load or refresh to finish
          try {
            wait();
          }
          catch (java.lang.InterruptedException e) {
          }
          break;
        default:
          break;
      }
      state = STATE_REFRESHING;
    }
    // An invalidated folder is not rescanned. The state is only restored, and waiters are
    // released.
    if (!valid) {
      synchronized (this) {
        state = STATE_LOADED;
        notifyAll();
      }
      return;
    }
    java.util.Hashtable newEntries = new java.util.Hashtable();
    if (isHidden()) {
      String[] entries = file.list();
      if (entries != null) {
        for (int i=0; i<entries.length; i++) {
          // Each name maps to itself, because syncEntries tests membership with
          // Hashtable.contains, which compares values.
          newEntries.put(entries[i], entries[i]);
        }
      }
    }
    else if (!isAccessible()) {
      getParent().refresh(false);
      synchronized (this) {
        state = STATE_LOADED;
        notifyAll();
      }
      return;
    }
    // A directory that is accessible but unreadable arrives here with an empty table, so every
    // cached child is removed.
    syncEntries(newEntries);
    synchronized (this) {
      // The state returns to LOADED, and waiters are released before the subfolders are refreshed,
      // so they do not wait through the whole recursive rescan.
      state = STATE_LOADED;
      notifyAll();
    }
    if (forceReload) {
      refreshFolders();
    }
    tree.queueDirectory(this);
  }
}
