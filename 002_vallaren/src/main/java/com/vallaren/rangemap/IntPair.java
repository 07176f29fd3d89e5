/*
 * Immutable row and column pair. toString renders row 2, column 7 as "2, 7".
 */
package com.vallaren.rangemap;

public class IntPair {

  private int row, column;
  
  public IntPair(int row, int column) {
    this.row = row;
    this.column = column;
  }
  
  public int getRow() {
    return row;
  }

  public int getColumn() {
    return column;
  }
  
  public String toString() {
    return row + ", " + column;
  }
}
