/*
 * Character source that a scanner reads from and writes one mark into per step.
 */
package com.vallaren.editor.action;

public interface TextScanner {
  boolean replaceAndAdvance(byte withMark);

  char nextChar();
  boolean hasNext();
}
