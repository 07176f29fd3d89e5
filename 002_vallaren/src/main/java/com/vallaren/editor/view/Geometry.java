package com.vallaren.editor.view;

public class Geometry
{
  /**
   * Compares the positions (delta, a) and (b, c): by a and c first,
   * then by delta and b.
   */
  public static int adjust( int delta, int a, int b, int c )
  {
    return ((a == c) ? delta - b : a - c);
  }
}
