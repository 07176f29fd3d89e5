package com.vallaren.lexer;

/**
 * Told by an ImageListener that the gutter images of rows start through end changed.
 */
public interface RowHeaderSource {

  public void rowsChanged( int start, int end );

}
