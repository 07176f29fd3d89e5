/*
 * Stores a text span as a start and end (line, column) pair and tests whether a position falls
 * inside it, both ends included. The instance contains and the static contains use the same rule.
 * On a single-line span the column must lie between the start and end columns. On a multi-line
 * span the first line accepts columns from the start column on, the last line accepts columns up
 * to the end column, and any column on a line between them is inside. matches takes its arguments
 * in column, row order and swaps them for contains.
 */
package com.vallaren.text;

public class NodeInfo {
  private int startX, startY, endX, endY;

  public boolean contains(Position p){
    return contains(p.getLine(), p.getColumn());
  }

  public boolean contains(int x, int y){
    if(startX == endX){
      if(x != startX){
        return false;
      }
      return y >= startY && y <= endY;
    }
    else {
      if(x == startX){
        return y >= startY;
      }
      else if(x == endX){
        return y <= endY;
      }
      else{
        return startX < x && x < endX;
      }
    }
  }

  public static boolean contains(int startX, int startY, int endX, int endY, int x, int y){
    if(startX == endX){
      if(x != startX){
        return false;
      }
      return y >= startY && y <= endY;
    }
    else {
      if(x == startX){
        return y >= startY;
      }
      else if(x == endX){
        return y <= endY;
      }
      else{
        return startX < x && x < endX;
      }
    }
  }

  // x is the line (row), y the column, as Position has them.
  public int getEndColumn() {
    return endY;
  }
  public int getLine() {
    return startX;
  }
  public int getStartColumn() {
    return startY;
  }
  public int getEndLine() { return endX; }
  public Position getStart() { return new Position(startX, startY); }
  public Position getEnd() { return new Position(endX, endY); }
  public NodeInfo(Position start, Position end) {
    startX = start.getLine();
    startY = start.getColumn();
    endX = end.getLine();
    endY = end.getColumn();
  }

  public NodeInfo(int startX, int startY, int endX, int endY){
    this.startX = startX;
    this.startY = startY;
    this.endX = endX;
    this.endY = endY;
  }

  public void setEndY(int endY) {
    this.endY = endY;
  }
  public void setEndX(int endX) {
    this.endX = endX;
  }
  public void setStartY(int startY) {
    this.startY = startY;
  }
  public void setStartX(int startX) {
    this.startX = startX;
  }

  /**
   * Formats as startLine,startColumn,endLine,endColumn, for example "2,5,4,3".
   */
  public String toString() {
	  return new StringBuffer()
		.append(startX).append(",")
		.append(startY).append(",")
		.append(endX).append(",")
	  .append(endY).toString();
  }

  public boolean matches(int column, int row) { return contains(row, column); }
}
