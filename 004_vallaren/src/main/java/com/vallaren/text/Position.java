/*
 * Holds an unchangeable line and column pair, stored as x and y; toString gives "line, column",
 * such as "3, 7".
 */
package com.vallaren.text;

public class Position{
  private int x, y;

  public int getColumn() {
    return y;
  }
  public int getLine() {
    return x;
  }

  public Position(int x, int y) {
    this.x = x;
    this.y = y;
  }

  public String toString() {
    return new StringBuffer().append(x).append(", ").append(y).toString();
  }

}
