/*
 * Carries a table of string rows, a table of defaults and a package tag as plain properties. Rows
 * start as an empty array, defaults as a single pair built by decodeString, and the tag as null.
 */
package com.vallaren.o3.compiler;

import com.vallaren.evaluator.PackageNode;
import com.vallaren.parser.CompilationUnit;

public 
class LayoutTemplate
extends CompilationUnit {

  private String[][] rows = new String[][]{};
  private String[][] defaults = new String[][]{{LayoutTemplate.decodeString(""), LayoutTemplate.decodeString("")}};
  private PackageNode tag = null;

  
  public 
  String[][] getRows() {
    return this.rows;
  }

  
  public 
  String[][] getDefaults() {
    return this.defaults;
  }

  
  public 
  PackageNode getTag() {
    return this.tag;
  }
  
  public 
  void setRows(String[][] v) {
    // The array is stored as given, so later changes made by the caller show through getRows.
    this.rows = v;
  }
  
  public 
  void setDefaults(String[][] v) {
    this.defaults = v;
  }
  
  public 
  void setTag(PackageNode v) {
    this.tag = v;
  }
  
  /**
   * Subtracts the key character at each position modulo the key length, and raises results at or
   * below zero by 127.
   */
  private static
  String decodeString(String $s) {
    char[] $cs = $s.toCharArray();
    char[] $ds = "".toCharArray();
    int $n = $cs.length;
    int $m = $ds.length;
    for (int $p = (0); $p < $n; $p++) {
      int $c = ($cs[$p] - $ds[($p % $m)]);
      if (($c <= 0)) {
        $c += 127;
      }
      $cs[$p] = (char)($c);
    }
    return new String($cs);
  }
  
}
