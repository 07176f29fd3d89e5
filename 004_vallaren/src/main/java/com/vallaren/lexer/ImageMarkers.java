/*
 * Keeps image markers attached to lines: images are stored by index from addImage, and markers
 * pair a line with such an index. Toggling and removal add or drop markers and notify row
 * listeners; remove and replace events from the document shift marker lines before the base class
 * reports the affected rows. MarkerEnumeration reads the marker list through getMarkers.
 */
package com.vallaren.lexer;

import com.vallaren.editor.CharSource;

import java.awt.Image;
import java.util.Enumeration;
import java.util.Vector;

public class ImageMarkers extends ImageHolder {

  private Vector markers, images;

  static Vector getMarkers( ImageMarkers holder ) {
    return holder.markers;
  }

  public Enumeration markerEnumeration( int image ) {
    return new MarkerEnumeration( this, image );
  }

  /**
   * Returns the image of the first marker found on the line, or null if there is none.
   */
  public Image imageAt( int line ) {
    for ( int i = 0; i < markers.size(); i++ ) {
      MarkerEntry entry = ( MarkerEntry ) markers.elementAt( i ); 
      if ( line == entry.line ) return ( Image ) images.elementAt( entry.image );
    }

    return null;
  }

  public boolean hasMarker( int line, int image ) {
    for ( int i = 0; i < markers.size(); i++ ) {
      MarkerEntry entry = ( MarkerEntry ) markers.elementAt( i ); 
      if ( line == entry.line 
          && image == entry.image )
        return true;
    }

    return false;
  }

  public boolean hasMarkerOnLine( int line ) {
    for ( int i = 0; i < markers.size(); i++ ) { 
      if ( line == ( ( MarkerEntry ) markers.elementAt( i ) ).line )
        return true;
    }

    return false;
  }

  public void onRemoveChar( CharSource source, int column, int line ) {
    for ( int i = 0; i < markers.size(); i++ ) {
      MarkerEntry entry = ( MarkerEntry ) markers.elementAt( i ); 

      // Markers below the changed line move down one line.
      if ( line < entry.line )
        entry.line += 1;
      else if ( line == entry.line ) {
        int m = 0;
        int length = source.getLineLength( line );
        int token;

        // a line holding only whitespace moves its marker down
        for ( ; m < length; m++ ) {
          token = source.charAt( m, line );
          switch ( token ) {

            case '\t':
            case ' ':
              continue;

            default:
              break;

          }
          break;
        }

        // m reaches length only if no non-blank char was found, so an empty line also moves its
        // marker.
        if ( m == length ) entry.line += 1;
      }
    }

    super.onRemoveChar( source, column, line );
  }

  public void onReplaceChar( CharSource source, int column, int line ) {
    for ( int i = 0; i < markers.size(); i++ ) {
      MarkerEntry entry = ( MarkerEntry ) markers.elementAt( i ); 
      // Markers below the changed line move up one line.
      if ( line < entry.line ) entry.line -=1;
    }

    super.onReplaceChar( source, column, line );
  }

  public ImageMarkers( CharSource document ) {
    super( document );
    markers = new Vector( 3 );
    images = new Vector( 1 );
  }

  /**
   * The returned index is what markers and removeMarkers use to refer to this image.
   */
  public int addImage( Image image ) {
    images.addElement( image );
    return images.size() - 1;
  }

  public void removeMarkers( int image ) {
    for ( int i = 0; i < markers.size(); i++ ) {
      MarkerEntry entry = ( MarkerEntry ) markers.elementAt( i ); 
      if ( image == entry.image ) {
        markers.removeElementAt( i );
        notifyRowsChanged( entry.line, entry.line );
        // Steps back so the element shifted into slot i is checked too.
        --i; }
    }
  }

  public void toggleMarker( int image, int line ) {
    // Lines beyond the document are ignored.
    if ( line >= super.document.getLineCount() )
      return;
    boolean modified = false;
    for ( int i = 0; i < markers.size(); i++ ) {
      MarkerEntry entry = ( MarkerEntry ) markers.elementAt( i );
      if ( line == entry.line 
          && image == entry.image ) {
        markers.removeElementAt( i );
        modified = true;
      }
    }

    // A matching marker found above is removed; otherwise a new one is appended, so two calls
    // restore the first state.
    if ( !( modified ) )
      markers.addElement( new MarkerEntry( line, image ) );

    notifyRowsChanged( line, line );
  }

}
