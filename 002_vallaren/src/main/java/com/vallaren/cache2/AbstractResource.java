package com.vallaren.cache2;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;

/**
 * A leaf of the file tree whose content can be read and written. While a
 * content source (an open document) is set, reading goes to it.
 */
public abstract class AbstractResource extends TreeNode {
  protected boolean valid = true;
  private ContentSource contentSource;

  protected AbstractResource(TreeManager tree, AbstractFolder parent, String name) {
    super(tree, parent, name);
  }

  public abstract void delete() throws PathNotFoundException, java.io.IOException;

  protected abstract InputStream openRawStream() throws IOException;

  protected abstract Reader openRawReader() throws IOException;

  public abstract Writer openWriter() throws IOException;

  /** @return <code>true</code> once after the file changed since the last call. */
  public abstract boolean hasChanged();

  public InputStream openStream() throws IOException {
    return contentSource == null ? openRawStream() : contentSource.openInputStream();
  }

  public Reader openReader() throws IOException {
    return contentSource == null ? openRawReader() : contentSource.openReader();
  }

  public ContentSource getContentSource() {
    return contentSource;
  }

  public void setContentSource(ContentSource source) {
    contentSource = source;
  }

  /** @return The kind of the file, from the tree's archive policy. */
  public int getIndex() {
    return tree.getHandler().indexOf(name);
  }

  public boolean isValid() {
    return isAccessible();
  }

  public boolean isDirectory() {
    return false;
  }

  public boolean isWritable() {
    return isArchived();
  }

  synchronized void reload() {
    if (valid) {
      valid = false;
      tree.queueRemoved(this);
    }
  }

  void refresh() {
  }

  public String getTitle() {
    return getName();
  }

  public boolean isAvailable() {
    return isWritable();
  }

  public String getDescription() {
    return getPath();
  }
}
