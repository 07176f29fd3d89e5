/*
 * Pairs a Color with an integer index, both set by the constructor and read through the getters.
 */
package com.vallaren.editor;

import java.awt.Color;

public class IndexedColor
{ int index;
  Color color;

  public int getIndex() { return this.index; } 
  public Color getColor() { return this.color; } 
  public IndexedColor(Color color, int index) {
    this.color = color;
    this.index = index;
  }
}
