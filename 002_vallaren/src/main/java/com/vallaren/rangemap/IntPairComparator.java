/*
 * Orders IntPair values by row, then by column when rows are equal, by subtracting. (1,5) against
 * (1,2) gives 3, and (0,9) against (1,0) gives -1.
 */
package com.vallaren.rangemap;

public class IntPairComparator implements ElementComparator {

  public int compare(Object a, Object b) {
    IntPair ip1 = (IntPair)a;
    IntPair ip2 = (IntPair)b;
    int row1 = ip1.getRow();
    int col1 = ip1.getColumn();
    int row2 = ip2.getRow();
    int col2 = ip2.getColumn();
    if (row1 == row2) {
      return col1 - col2;
    }
    return row1 - row2;
  }
  
}
