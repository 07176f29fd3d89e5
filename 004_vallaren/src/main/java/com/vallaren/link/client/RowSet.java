/*
 * Mutable data holder with two counts and five public arrays.
 */
package com.vallaren.link.client;

public class RowSet {
  public int rowCount;
  public int columnCount;
  public long ids[];
  public long versions[];
  public String names[];
  public String types[];
  public int sizes[];
}
