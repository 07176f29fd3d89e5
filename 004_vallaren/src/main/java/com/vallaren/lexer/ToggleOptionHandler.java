/*
 * Enables or disables two editor options for a given TextBuffer.
 */
package com.vallaren.lexer;

public interface ToggleOptionHandler {

  public void setModeEnabled( TextBuffer document, boolean enabled );

  public void setOverwriteEnabled( TextBuffer document, boolean enabled );

}
