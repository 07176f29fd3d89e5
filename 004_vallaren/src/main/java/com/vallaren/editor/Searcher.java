/*
 * Searches from a column and line of a CharSource, writing the results into a caller-supplied
 * SearchMatch.
 */
package com.vallaren.editor;

public abstract interface Searcher
{
  public abstract void search(CharSource source, int column, int line, SearchMatch result);
}
