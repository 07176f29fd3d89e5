package com.vallaren.cache2;

/**
 * Tells the kind of a file from its name, and which files are archives to
 * be shown as folders. Subclasses name the kinds.
 */
public class ArchivePolicy {
  public static final int KIND_UNKNOWN = 0;

  /** The kind of the archives (zip and jar files), as the tree menus offer them for import. */
  public static final int KIND_ARCHIVE = 5;

  protected int indexOf(String fileName) {
    return KIND_UNKNOWN;
  }

  public boolean isArchive(String fileName) {
    return fileName != null && indexOf(fileName) == KIND_ARCHIVE;
  }
}
