package com.vallaren.cache2;

import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;

/**
 * A folder whose entries come from an archive: the archive itself, an
 * archive inside it, or a directory of either. Archive content is read-only.
 */
abstract class ArchiveFolder extends CachedFolder {
  protected ArchiveFolder(TreeManager tree, AbstractFolder parent, String name) {
    super(tree, parent, name);
  }

  /** Opens an entry, by its full name, of the archive that holds this folder. */
  abstract InputStream openEntry(String entryName) throws IOException;

  /** Places an entry of the archive, given by its full name, below this folder. */
  protected void addArchiveEntry(String entryName, boolean directory) {
    StringTokenizer st = new StringTokenizer(entryName, "/");
    String[] parts = new String[st.countTokens()];
    for (int i = 0; i < parts.length; i++) {
      parts[i] = st.nextToken();
    }
    if (parts.length > 0) {
      addPath(parts, 0, entryName, directory);
    }
  }

  private void addPath(String[] parts, int index, String entryName, boolean directory) {
    if (folders == null) {
      initTables();
    }
    String key = parts[index];
    if (index == parts.length - 1) {
      if (directory) {
        if (!folders.containsKey(key)) {
          folders.put(key, new ZipDirectory(tree, this, key));
        }
      }
      else if (tree.getHandler().isArchive(key)) {
        try {
          folders.put(key, new ZipStreamResource(tree, this, key, entryName));
        }
        catch (IOException e) {
          files.put(key, new ZipEntryResource(tree, this, key, entryName));
        }
      }
      else {
        files.put(key, new ZipEntryResource(tree, this, key, entryName));
      }
    }
    else {
      Object folder = folders.get(key);
      if (!(folder instanceof ArchiveFolder)) {
        folder = new ZipDirectory(tree, this, key);
        folders.put(key, folder);
      }
      ((ArchiveFolder) folder).addPath(parts, index + 1, entryName, directory);
    }
  }

  protected void ensureLoaded() {
    synchronized (this) {
      if (folders == null) {
        initTables();
      }
    }
  }

  public void delete() throws PathNotFoundException, java.io.IOException {
    throw new PathNotFoundException();
  }

  public void rename(String newName) throws PathNotFoundException, InvalidNodeException, java.io.IOException {
    throw new PathNotFoundException();
  }

  public boolean isAccessible() {
    return parent.isAccessible();
  }

  public boolean isHidden() {
    return parent.isHidden();
  }

  public boolean isArchived() {
    return false;
  }

  public long getLastModified() {
    return parent.getLastModified();
  }

  void refresh() {
  }

  /** Archive content changes with the archive file: it is checked there. */
  void refresh(boolean forceReload) {
    parent.refresh(forceReload);
  }
}
