package com.vallaren.cache2;

import java.io.InputStream;
import java.io.Reader;

/**
 * Supplies the content of a resource in place of its file, e.g. an open document.
 */
public interface ContentSource {
  Reader openReader();

  InputStream openInputStream();
}
