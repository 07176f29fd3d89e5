package com.vallaren.cache2;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;

/**
 * A file of a local folder.
 */
public class FileResource extends AbstractResource {
  private File file;
  private long lastKnownModified = -1;

  protected FileResource(TreeManager tree, AbstractFolder parent, String name) {
    super(tree, parent, name);
    file = new File(getPath());
  }

  synchronized void refresh() {
    file = new File(getPath());
  }

  public synchronized boolean isAccessible() {
    if (!valid) {
      return false;
    }
    if (file.exists()) {
      return true;
    }
    // Gone: the folder is listed again and this node leaves the tree.
    tree.queueDirectoryFlag(parent, false);
    reload();
    return false;
  }

  public boolean isHidden() {
    return isAccessible() && file.canRead();
  }

  public boolean isArchived() {
    return isAccessible() && file.canWrite();
  }

  public long getLastModified() {
    if (!isAccessible()) {
      return 0;
    }
    return file.lastModified();
  }

  public boolean hasChanged() {
    if (isAccessible()) {
      long modified = file.lastModified();
      if (modified != lastKnownModified) {
        lastKnownModified = modified;
        return true;
      }
    }
    return false;
  }

  protected InputStream openRawStream() throws IOException {
    if (!isHidden()) {
      throw new IOException(getPath());
    }
    return new BufferedInputStream(new FileInputStream(file));
  }

  protected Reader openRawReader() throws IOException {
    if (!isHidden()) {
      throw new IOException(getPath());
    }
    return new FileReader(file);
  }

  public Writer openWriter() throws IOException {
    if (isAccessible() && !file.canWrite()) {
      throw new IOException(getPath());
    }
    return new BufferedWriter(new FileWriter(file));
  }

  public synchronized void delete() throws PathNotFoundException, IOException {
    if (!isAccessible()) {
      throw new IOException();
    }
    if (parent == null || !parent.isArchived()) {
      throw new PathNotFoundException();
    }
    if (!file.delete()) {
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
    if (!file.renameTo(newFile)) {
      throw new IOException();
    }
    LocalFolder folder = (LocalFolder) parent;
    if (tree.getHandler().isArchive(newName)) {
      // Now an archive: the entry becomes a folder node.
      folder.removeEntry(name);
      tree.fireStateEvent(this, true);
      folder.addEntry(newName);
      TreeNode node = folder.getChild(newName);
      if (node != null) {
        tree.fireFileEvent(node, true);
      }
    }
    else {
      folder.renameFile(name, newName);
      String oldName = name;
      name = newName;
      refresh();
      tree.fireNameEvent(this, oldName);
    }
  }
}
