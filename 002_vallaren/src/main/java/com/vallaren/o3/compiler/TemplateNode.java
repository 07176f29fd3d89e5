/*
 * Carries the same row, default and tag properties as LayoutTemplate, for a type declaration, plus
 * a class symbol. Rows start empty, defaults hold one pair from decodeString, and tag and node
 * start null.
 */
package com.vallaren.o3.compiler;

import com.vallaren.evaluator.ClassSymbol;
import com.vallaren.evaluator.PackageNode;
import com.vallaren.parser.TypeDeclaration;

public 
class TemplateNode
extends TypeDeclaration {

  private String[][] rows = new String[][]{};
  /**
   * decodeString runs in this field initializer, so the pair is built again for each new instance.
   */
  private String[][] defaults = new String[][]{{TemplateNode.decodeString(""), TemplateNode.decodeString("")}};
  private PackageNode tag;
  private ClassSymbol node = null;

  
  public 
  ClassSymbol getNode() {
    return this.node;
  }

  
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
  TemplateNode() {
    this.tag = null;
  }
  
  public 
  void setNode(ClassSymbol v) {
    this.node = v;
  }
  
  public 
  void setRows(String[][] v) {
    // Stored as given, without a copy, so the caller's later changes to the array show through
    // getRows.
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
