package com.vallaren.cache2;

/**
 * An entry of the file tree: a folder, a file or an archive.
 */
public abstract class AbstractEntry {
  public abstract String getPath();

  public abstract boolean isFile();
}
