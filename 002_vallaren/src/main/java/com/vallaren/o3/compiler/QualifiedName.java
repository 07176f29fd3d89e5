/*
 * Stores a name as its array of parts and can join the parts back together with dots.
 */
package com.vallaren.o3.compiler;

import com.vallaren.parser.Sequence2;

public 
class QualifiedName
extends Sequence2 {

  private String[] parts;

  
  public 
  String joinParts() {
    // Puts "." between parts, e.g. {"a","b","c"} gives "a.b.c", and an empty array gives "". parts
    // must be set before this runs.
    String $i = "";
    if ((this.parts.length > 0)) {
      $i = new StringBuffer(String.valueOf($i)).append(this.parts[0]).toString();
    }
    for (int $p = 1; $p < this.parts.length; $p++) {
      $i = new StringBuffer(String.valueOf($i)).append(".").append(this.parts[$p]).toString();
    }
    return $i;
  }

  
  public 
  String[] getParts() {
    return this.parts;
  }
  
  public 
  void setParts(String[] v) {
    this.parts = v;
  }
  
}
