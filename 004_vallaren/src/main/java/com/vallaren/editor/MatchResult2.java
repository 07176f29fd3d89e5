package com.vallaren.editor;

public class MatchResult2
{
  public int column;
  public int line;
  public boolean complete;
  public int endColumn;
  public int endLine = -1;

  public MatchResult2()
  {
    this.line = -1;
  }
}
