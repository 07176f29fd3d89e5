package com.vallaren.o3.compiler;

import com.vallaren.evaluator.ClassSymbol;
import com.vallaren.evaluator.TypeLookup;
import com.vallaren.rangemap.LineSegment;

import java.util.Vector;

/**
 * Base render list: rendering calls are ignored and lookups find nothing.
 */

public 
class RenderList {

  private Vector children = new Vector();
  
  public 
  void renderBox(int $i, int $j, int $c1, int $c2, int $r1, int $r2, int $c3, int $c4, TypeLookup $n) {
  }
  
  public 
  void renderNode(int $i, int $j, ClassSymbol $n) {
  }
  
  public 
  void renderItem(int $i, int $j, TypeLookup $n) {
  }
  
  public 
  void add(ClassSymbol $n) {
    if (!($n.isDeclared())) {
      this.children.addElement($n);
    }
  }
  
  public 
  TypeLookup getItem(int $r, int $c, int $j) {
    return null;
  }

  // Retrieve a node at coordinates.
  
  public 
  ClassSymbol getNode(int $r, int $c) {
    return null;
  }

  // Retrieve child entry at coordinates.
  
  public 
  TypeLookup getEntry(int $r, int $c) {
    return null;
  }
  
  public 
  LineSegment getPair(int $r, int $c) {
    return null;
  }

  // Modifications to the render list.
  
  public 
  void insertGap(int $r1, int $c1, int $r2) {
  }
  
  public 
  void removeGap(int $r, int $c) {
  }

  // Mark a block of code as deleted.
  
  public 
  void shiftRows(int $r1, int $c1, int $r2) {
  }
  
  public 
  void shiftColumns(int $r, int $c) {
  }
 
  public 
  void clear() {
    for (int $p = 0; $p < this.children.size(); $p++) {
      ((ClassSymbol)(this.children.elementAt($p))).refresh();
    }
    this.children = new Vector();
  }
}
