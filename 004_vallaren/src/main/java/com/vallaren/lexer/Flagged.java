/*
 * Takes a single boolean flag.
 */
package com.vallaren.lexer;

public interface Flagged {

  public void setFlag( boolean value );

}
