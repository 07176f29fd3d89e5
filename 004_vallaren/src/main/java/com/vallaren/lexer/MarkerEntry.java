/*
 * Mutable pair of a line and an image index; ImageMarkers shifts line as the document changes.
 */
package com.vallaren.lexer;

 class MarkerEntry {

  int line, image;

  MarkerEntry( int line, int image ) {
    this.line = line;
    this.image = image;
  }

}
