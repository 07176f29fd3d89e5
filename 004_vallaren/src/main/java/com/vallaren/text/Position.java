package com.vallaren.text;

public class Position{
  private int x, y;

  public int getY() {
    return y;
  }
  public int getX() {
    return x;
  }

  public int getLine() { return x; }
  public int getColumn() { return y; }

  public Position(int x, int y) {
    this.x = x;
    this.y = y;
  }

  public String toString() {
    return new StringBuffer().append(x).append(", ").append(y).toString();
  }

}
