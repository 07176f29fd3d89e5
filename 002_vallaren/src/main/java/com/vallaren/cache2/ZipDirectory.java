package com.vallaren.cache2;

import java.io.IOException;
import java.io.InputStream;

/**
 * A directory inside an archive.
 */
public class ZipDirectory extends ArchiveFolder {
  ZipDirectory(TreeManager tree, AbstractFolder parent, String name) {
    super(tree, parent, name);
    initTables();
  }

  InputStream openEntry(String entryName) throws IOException {
    return ((ArchiveFolder) parent).openEntry(entryName);
  }
}
