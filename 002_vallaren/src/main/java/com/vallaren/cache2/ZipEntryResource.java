package com.vallaren.cache2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;

/**
 * A file inside an archive; it can be read, not written.
 */
public class ZipEntryResource extends AbstractResource {
  private final String entryName;

  ZipEntryResource(TreeManager tree, AbstractFolder parent, String name, String entryName) {
    super(tree, parent, name);
    this.entryName = entryName;
  }

  protected InputStream openRawStream() throws IOException {
    InputStream in = ((ArchiveFolder) parent).openEntry(entryName);
    if (in == null) {
      throw new IOException(entryName);
    }
    return new BufferedInputStream(in);
  }

  protected Reader openRawReader() throws IOException {
    return new InputStreamReader(openRawStream());
  }

  public Writer openWriter() throws IOException {
    throw new IOException(entryName);
  }

  public boolean hasChanged() {
    return false;
  }

  public void delete() throws PathNotFoundException {
    throw new PathNotFoundException();
  }

  public void rename(String newName) throws PathNotFoundException {
    throw new PathNotFoundException();
  }

  public synchronized boolean isAccessible() {
    return valid && parent.isAccessible();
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
}
