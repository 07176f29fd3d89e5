/*
 * Lazily yields, as Integer, the line of each marker with a given image index, reading the live
 * marker list of an ImageMarkers.
 */
package com.vallaren.lexer;

import java.util.Enumeration;
import java.util.NoSuchElementException;

 class MarkerEnumeration implements Enumeration {

  private final ImageMarkers markers;

  private MarkerEntry current;
  private int image, index;

  /**
   * Scans from index for the next entry with the wanted image, leaving index just past it; current
   * becomes null once the list is exhausted.
   */
  private void advance() {
    while ( index < ImageMarkers.getMarkers( markers ).size() ) {
      current = ( MarkerEntry ) ImageMarkers.getMarkers( markers ).elementAt( index );
      if ( current.image == image ) {
        ++index;
        return;
      } else ++index;
    }

    current = null;
  }

  public boolean hasMoreElements() {
    if ( current == null )
      advance();
    return ( current != null );
  }

  public Object nextElement() {
    if ( current == null )
      advance();

    if ( current != null ) {
      Integer integer = new Integer( current.line );
      // Cleared so the next call advances past this entry.
      current = null;
      return integer;
    } 
    
    throw new NoSuchElementException();
  }

  public MarkerEnumeration( ImageMarkers markers, int image ) {
    this.markers = markers;
    this.image = image;
    index = 0;
  }

}
