package com.vallaren.cache2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * An archive file of a local folder (zip or jar), shown as a folder of its entries.
 */
public class ZipFileResource extends ArchiveFolder {
  private File file;
  private ZipFile zip;
  private boolean valid;
  private long loadedModified;

  protected ZipFileResource(TreeManager tree, AbstractFolder parent, String name) throws ZipException, CorruptEntryException {
    super(tree, parent, name);
    file = new File(getPath());
    if (!file.exists() || !file.canRead()) {
      throw new CorruptEntryException();
    }
    try {
      zip = new ZipFile(file);
    }
    catch (ZipException e) {
      throw e;
    }
    catch (IOException e) {
      throw new CorruptEntryException();
    }
    valid = true;
  }

  protected void ensureLoaded() {
    synchronized (this) {
      if (files != null) {
        return;
      }
      initTables();
      loadedModified = file.lastModified();
      if (zip != null) {
        for (Enumeration e = zip.entries(); e.hasMoreElements(); ) {
          ZipEntry entry = (ZipEntry) e.nextElement();
          addArchiveEntry(entry.getName(), entry.isDirectory());
        }
      }
    }
  }

  InputStream openEntry(String entryName) throws IOException {
    ZipEntry entry = zip.getEntry(entryName);
    return entry == null ? null : zip.getInputStream(entry);
  }

  private void closeZip() {
    try {
      if (zip != null) {
        zip.close();
      }
    }
    catch (IOException e) {
    }
    zip = null;
  }

  private void openZip() {
    try {
      zip = new ZipFile(file);
    }
    catch (IOException e) {
      zip = null;
    }
  }

  public synchronized boolean isAccessible() {
    if (valid) {
      if (file.exists()) {
        return true;
      }
      reload();
    }
    return false;
  }

  public boolean isHidden() {
    return isAccessible() && file.canRead();
  }

  public long getLastModified() {
    if (!isAccessible()) {
      return 0;
    }
    return file.lastModified();
  }

  synchronized void reload() {
    if (valid) {
      valid = false;
      super.reload();
      closeZip();
    }
  }

  synchronized void refresh() {
    file = new File(getPath());
  }

  /** Reads the archive again if its file changed since it was listed. */
  void refresh(boolean forceReload) {
    synchronized (this) {
      if (files == null) {
        return;
      }
      if (!isAccessible()) {
        parent.refresh(false);
        return;
      }
      if (file.lastModified() == loadedModified) {
        return;
      }
      tree.fireStateEvent(this, false);
      closeZip();
      openZip();
      files = null;
      folders = null;
    }
    tree.fireFileEvent(this, false);
  }

  public synchronized void delete() throws PathNotFoundException, IOException {
    if (!isAccessible()) {
      throw new IOException();
    }
    if (parent == null || !parent.isArchived()) {
      throw new PathNotFoundException();
    }
    closeZip();
    if (!file.delete()) {
      openZip();
      throw new IOException();
    }
    ((LocalFolder) parent).removeEntry(name);
    tree.fireStateEvent(this, true);
  }

  public void rename(String newName) throws PathNotFoundException, InvalidNodeException, IOException {
    if (!isAccessible()) {
      throw new IOException();
    }
    if (parent == null || !parent.isArchived()) {
      throw new PathNotFoundException();
    }
    File newFile = new File(new File(parent.getPath()), newName);
    if (newFile.exists()) {
      throw new InvalidNodeException();
    }
    closeZip();
    if (!file.renameTo(newFile)) {
      openZip();
      throw new IOException();
    }
    LocalFolder folder = (LocalFolder) parent;
    if (tree.getHandler().isArchive(newName)) {
      folder.renameFolder(name, newName);
      file = newFile;
      openZip();
      String oldName = name;
      name = newName;
      tree.fireNameEvent(this, oldName);
    }
    else {
      // No longer an archive: the entry becomes a file node.
      folder.removeEntry(name);
      tree.fireStateEvent(this, true);
      folder.addEntry(newName);
      TreeNode node = folder.getChild(newName);
      if (node != null) {
        tree.fireFileEvent(node, true);
      }
    }
  }
}
