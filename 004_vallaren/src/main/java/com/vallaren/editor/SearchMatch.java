/*
 * Output of Searcher.search; line and endLine start at -1, the no-match value.
 */
package com.vallaren.editor;

public class SearchMatch
{
  public int column;
  public int line;
  public boolean complete;
  public int endColumn;
  public int endLine = -1;

  public SearchMatch()
  {
    this.line = -1;
  }
}
