/*
 * Orders Position objects by line and then by column, returning the raw difference; for example,
 * (3,9) against (4,1) gives -1, and (3,9) against (3,2) gives 7.
 */
package com.vallaren.text;

public class PositionComparator implements Comparator {
  public int compare(Object obj1, Object obj2) {
    Position pos1 = (Position)obj1;
    Position pos2 = (Position)obj2;
    int x1 = pos1.getLine();
    int y1 = pos1.getColumn();
    int x2 = pos2.getLine();
    int y2 = pos2.getColumn();
    if(x1 == x2){
      return y1 - y2;
    }
    else{
      return x1 - x2;
    }

  }
}
