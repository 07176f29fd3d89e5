/*
 * Told when a TextBuffer's modified state changes.
 */
package com.vallaren.lexer;

public interface LineOptionHandler {

  public void modifiedChanged( TextBuffer document, boolean modified );

}
