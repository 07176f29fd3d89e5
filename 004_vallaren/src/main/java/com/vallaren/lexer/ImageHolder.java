/*
 * Base for per-line image providers: it registers itself as a listener on a CharSource and relays
 * row changes to RowHeaderSource listeners. Subclasses supply imageAt and hasMarkerOnLine and call
 * notifyRowsChanged after changing markers. Most document events are ignored here; remove and
 * replace events each report every row from the changed line down.
 */
package com.vallaren.lexer;

import com.vallaren.editor.CharSource;
import com.vallaren.editor.CharSourceListener;

import java.awt.Image;
import java.util.Vector;

public abstract class ImageHolder
  implements ImageListener, CharSourceListener {

  protected CharSource document;
  /**
   * RowHeaderSource entries, each stored at most once through addListener.
   */
  private Vector listeners;

  public void addListener( RowHeaderSource listener ) {
    if ( !listeners.contains( listener ) )
      listeners.addElement( listener );
  }

  public void onInsertChar( CharSource source, int column, int line ) {  
  }

  public void onInsertLine( CharSource source, int line, int column, int count ) {  
  }

  public void onInsertText( CharSource source, int line, int column, int len, char[] buf ) {  
  }

  public void onRemoveText( CharSource source, int line, int column, int len, char[] buf ) {  
  }

  protected void notifyRowsChanged( int start, int end ) {
    for ( int i = 0; i < listeners.size(); i++ )
      ( ( RowHeaderSource ) listeners.elementAt( i ) ).rowsChanged( start, end );
  }

  public abstract Image imageAt( int line );

  public abstract boolean hasMarkerOnLine( int line );

  public void onRemoveChar( CharSource source, int column, int line ) {
    // Reports rows from the changed line through the last line index.
    notifyRowsChanged( line, source.getLineCount() - 1 );  
  }

  public void onReplaceChar( CharSource source, int column, int line ) {
    // Here the end passed is the line count, one past the last line index.
    notifyRowsChanged( line, source.getLineCount() );  
  }

  public ImageHolder( CharSource document ) {
    this.document = document;
    document.addListener( this );
    // The listener list is created after registering with the document.
    listeners = new Vector();
  }

  public void removeListener( RowHeaderSource listener ) {
    listeners.removeElement( listener );
  }

  public void onLineChanged( CharSource source, int line ) {  
  }

  public void onAttributeChanged( CharSource source, int column, int line ) {
  }

  public void onChanged( CharSource source ) {  
  }

  public void onSelectionChanged( CharSource source, int column, int line ) {
  }

}
