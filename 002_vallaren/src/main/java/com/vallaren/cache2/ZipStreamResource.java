package com.vallaren.cache2;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

/**
 * An archive stored as an entry of another archive, shown as a folder.
 */
public class ZipStreamResource extends ArchiveFolder {
  private final String entryName;

  ZipStreamResource(TreeManager tree, AbstractFolder parent, String name, String entryName) throws IOException {
    super(tree, parent, name);
    this.entryName = entryName;
    initTables();
    ZipInputStream in = open();
    boolean any = false;
    try {
      ZipEntry entry;
      while ((entry = in.getNextEntry()) != null) {
        any = true;
        addArchiveEntry(entry.getName(), entry.isDirectory());
      }
    }
    finally {
      in.close();
    }
    if (!any) {
      throw new ZipException(entryName);
    }
  }

  private ZipInputStream open() throws IOException {
    InputStream in = ((ArchiveFolder) parent).openEntry(entryName);
    if (in == null) {
      throw new ZipException(entryName);
    }
    return new ZipInputStream(in);
  }

  /** Reads through this archive up to the entry. */
  InputStream openEntry(String name) throws IOException {
    ZipInputStream in = open();
    ZipEntry entry;
    while ((entry = in.getNextEntry()) != null) {
      if (entry.getName().equals(name)) {
        return in;
      }
    }
    in.close();
    return null;
  }
}
