/*
 * Acts as the Windows root, whose only children are drives, each held as a LocalFolder or a
 * PlaceholderFolder. A null files table serves as the not-loaded flag in place of a state machine.
 * refresh(boolean) rescans the drive list and merges it through syncChildren. Rename and delete
 * are refused, isAccessible is always true, and reload and refresh() do nothing, so the root
 * itself is never invalidated.
 */
package com.vallaren.cache2;

/**
 * Root folder on a Windows operating system, listing the available drives.
 */
public class WindowsRootFolder extends CachedFolder {
  WindowsRootFolder(TreeManager tree) {
    super(tree, null, "");
  }

  protected void addFolder(String name) {
    // Names equal to the fixed strings tested here get a PlaceholderFolder, which stays accessible
    // while its directory is absent. Every other drive gets a LocalFolder.
    if (name.equals("") || name.equals("")) {
      folders.put(name, new PlaceholderFolder(tree, this, name));
    }
    else {
      folders.put(name, new LocalFolder(tree, this, name));
    }
  }

  /**
   * Adds nothing, and addEntry and addArchive are the inherited no-ops, so the files table of the
   * root stays empty.
   */
  protected void addFile(String name) {
  }

  public TreeNode getChild(String name) {
    // Upper-casing the name lets lookups find drive entries, whose letters listDrives produces
    // from 'C' to 'Z'.
    return super.getChild(name.toUpperCase());
  }

  public void rename(String newName) throws PathNotFoundException {
    throw new PathNotFoundException();
  }

  /**
   * Two fixed entries are added unconditionally, followed by each letter from C to Z whose path
   * exists. With only C and D present, the result has four entries.
   */
  private String[] listDrives() {
    java.util.Vector temp = new java.util.Vector();
    temp.addElement("");
    temp.addElement("");
    // Local folders
    for (char drive='C'; drive <= 'Z'; drive++) {
      java.io.File file = new java.io.File(new StringBuffer(String.valueOf(drive)).append("").toString());
      if (file.exists()) {
        temp.addElement(new StringBuffer(String.valueOf(drive)).append("").toString());
      }
    }
    String[] drives = new String[temp.size()];
    temp.copyInto(drives);
    return drives;
  }

  public void refresh(boolean forceReload) {
    synchronized (this) {
      // Before the first load, there is nothing to compare, so the root just loads and returns.
      if (files == null) { // Not loaded yet?
        ensureLoaded();
        return;
      }
      String[] driveList = listDrives();
      java.util.Hashtable newFolders = new java.util.Hashtable();
      for (int i=0; i<driveList.length; i++) {
        newFolders.put(driveList[i], driveList[i]);
      }
      // files is passed as the new-files table. Since it is always empty, the file passes of
      // syncChildren find nothing.
      syncChildren(newFolders, files);
    }
    // Subfolders are refreshed outside the lock, and placeholders are skipped.
    if (forceReload) {   // Placeholders are not refreshed
      for (java.util.Enumeration e = folders.elements(); e.hasMoreElements(); ) {
        AbstractFolder folder = (AbstractFolder) e.nextElement();
        if (!(folder instanceof PlaceholderFolder)) {
          folder.refresh(true);
        }
      }
    }
  }

  public synchronized void ensureLoaded() {
    if (files == null) {
      initTables();
      String[] driveList = listDrives();
      for (int i=0; i<driveList.length; i++) {
        addFolder(driveList[i]);
      }
    }
  }

  public boolean isAccessible() {
    return true;
  }

  public void delete() throws PathNotFoundException {
    throw new PathNotFoundException();
  }

  public String getName() {
    return unscramble("");
  }

  public long getLastModified() {
    return 0;
  }

  void refresh() {
  }

  void reload() {
  }

  /**
   * Returning false makes delete and rename of any drive folder fail, since they check that their
   * parent passes isArchived.
   */
  public boolean isArchived() {
    return false;
  }

  public boolean isHidden() {
    return true;
  }

  /**
   * Shifts each character down by the key character at the same position, cycling through the key,
   * and adds 127 when the result is zero or less.
   */
  private static String unscramble(String text) {
    char[] password = "".toCharArray();
    char[] entry = text.toCharArray();
    int passwordLength = password.length;
    int textLength = entry.length;
    for (int i=0; i<textLength; i++) {
      int k = (i%passwordLength);
      int ch = entry[i]-password[k];
      if (ch <= 0) {
        ch += 127;
      }
      entry[i] = (char) ch;
    }
    return new String(entry);
  }
}
