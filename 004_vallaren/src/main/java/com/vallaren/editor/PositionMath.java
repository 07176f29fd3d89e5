package com.vallaren.editor;

public class PositionMath
{
  // compares two positions: by row first, by column when the rows are equal
  public static int distance(int column1, int row1, int column2, int row2)
  {
    if (row1 == row2)
      return column1 - column2;
    return row1 - row2;
  }
}
