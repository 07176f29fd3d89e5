/*
 * Per-line images plus registration of RowHeaderSource listeners.
 */
package com.vallaren.lexer;

import java.awt.Image;

public interface ImageListener {

  public void addListener( RowHeaderSource listener );

  public Image imageAt( int line );

  public boolean hasMarkerOnLine( int line );

  public void removeListener( RowHeaderSource listener );

}
