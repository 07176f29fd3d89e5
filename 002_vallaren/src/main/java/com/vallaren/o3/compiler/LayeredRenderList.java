/*
 * Records what was rendered where by storing each item in four range maps and two offset indexes,
 * and keeps them aligned when text is edited. Render calls fill the layers, the get methods look
 * items up by position and turn an IntegrityException into null, and each edit method applies one
 * matching operation to every layer and index. Symbols passed to add are queued until clear, which
 * refreshes them and then empties everything.
 */
package com.vallaren.o3.compiler;

import com.vallaren.evaluator.ClassSymbol;
import com.vallaren.evaluator.TypeLookup;
import com.vallaren.rangemap.IntPair;
import com.vallaren.rangemap.IntegrityException;
import com.vallaren.rangemap.LineSegment;
import com.vallaren.rangemap.OffsetIndex;
import com.vallaren.rangemap.RangeMap;

import java.util.Vector;

/**
 * Render list that records rendered items in range maps and offset
 * indexes, so that they can be looked up by position and shifted when
 * the text is edited.
 */

public 
class LayeredRenderList
extends RenderList {
  
  /**
   * textLayer and shapeLayer are created in the constructor, the other two range maps in their
   * initializers, so all four exist from construction on.
   */
  private RangeMap textLayer;
  private RangeMap imageLayer = new RangeMap();
  private Vector pending;
  private RangeMap shapeLayer;
  private OffsetIndex rowIndex;
  private RangeMap fontLayer = new RangeMap();
  private OffsetIndex colIndex;

  
  public 
  void renderBox(int $i, int $j, int $c1, int $c2, int $r1, int $r2, int $c3, int $c4, TypeLookup $b) {
    // The same TypeLookup is the key in all four structures: ($i,$j) goes to colIndex, ($c1,$c2)
    // to rowIndex, the area ($i,$j)-($c1,$c2) to shapeLayer and ($r1,$r2)-($c3,$c4) to textLayer.
    // getPair depends on these entries together.
    this.colIndex.putAt($b, $i, $j);
    this.rowIndex.putAt($b, $c1, $c2);
    this.textLayer.put($b, $r1, $r2, $c3, $c4);
    this.shapeLayer.put($b, $i, $j, $c1, $c2);
  }
  
  public 
  void renderNode(int $i, int $j, ClassSymbol $n) {
    this.imageLayer.put($n, $i, $j);
  }
  
  public 
  void renderItem(int $i, int $j, TypeLookup $t) {
    this.fontLayer.put($t, $i, $j);
  }

  /**
   * Unlike the base class, every symbol is queued here, whether or not it is declared.
   */
  public 
  void add(ClassSymbol $n) {
    this.pending.addElement($n);
  }
  
  public 
  TypeLookup getItem(int $r, int $c, int $j) {
    try {
      // An IntegrityException from the lookup is reported as null instead of being passed to the
      // caller.
      return (TypeLookup)(this.textLayer.requireUniform($r, $c, $j));
    } catch (IntegrityException $_e) {
      return null;
    }
  }

  // Retrieve a node at coordinates.
  
  public 
  ClassSymbol getNode(int $r, int $c) {
    try {
      return (ClassSymbol)(this.imageLayer.lookup($r, $c));
    } catch (IntegrityException $_e) {
      return null;
    }
  }

  // Retrieve child entry at coordinates.
  
  public 
  TypeLookup getEntry(int $r, int $c) {
    try {
      return (TypeLookup)(this.fontLayer.lookup($r, $c));
    } catch (IntegrityException $_e) {
      return null;
    }
  }
  
  public 
  LineSegment getPair(int $r, int $c) {
    try {
      Object $b = this.shapeLayer.lookup($r, $c);
      // The object found in shapeLayer is then located in both indexes; if any of these steps
      // throws an IntegrityException, the method falls through to return null.
      IntPair $ci = this.colIndex.positionOf($b);
      IntPair $ri = this.rowIndex.positionOf($b);
      return new LineSegment($ci, $ri);
    } catch (IntegrityException $_e) {
    }
    return null;
  }

  // Modifications to the render list.
  
  public 
  void insertGap(int $r1, int $c1, int $r2) {
    // Every edit method passes the same arguments to all four layers and both indexes, so earlier
    // positions stay aligned across them; leaving one out would misalign it.
    this.fontLayer.stretchRow($r1, $c1, $r2);
    this.imageLayer.stretchRow($r1, $c1, $r2);
    this.textLayer.stretchRow($r1, $c1, $r2);
    this.shapeLayer.stretchRow($r1, $c1, $r2);
    this.colIndex.shiftOffsets($r1, $c1, $r2);
    this.rowIndex.shiftOffsets($r1, $c1, $r2);
  }
  
  public 
  void removeGap(int $r, int $c) {
    this.fontLayer.splitRow($r, $c);
    this.imageLayer.splitRow($r, $c);
    this.textLayer.splitRow($r, $c);
    this.shapeLayer.splitRow($r, $c);
    this.colIndex.splitChain($r, $c);
    this.rowIndex.splitChain($r, $c);
  }

  // Mark a block of code as deleted.
  
  public 
  void shiftRows(int $r1, int $c1, int $r2) {
    this.fontLayer.deleteRange($r1, $c1, $r2);
    this.imageLayer.deleteRange($r1, $c1, $r2);
    this.textLayer.deleteRange($r1, $c1, $r2);
    this.shapeLayer.deleteRange($r1, $c1, $r2);
    this.colIndex.collapseOffsets($r1, $c1, $r2);
    this.rowIndex.collapseOffsets($r1, $c1, $r2);
  }
  
  public 
  void shiftColumns(int $r, int $c) {
    this.fontLayer.mergeRows($r, $c);
    this.imageLayer.mergeRows($r, $c);
    this.textLayer.mergeRows($r, $c);
    this.shapeLayer.mergeRows($r, $c);
    this.colIndex.mergeChains($r, $c);
    this.rowIndex.mergeChains($r, $c);
  }
  
  public 
  void clear() {
    // Queued symbols are refreshed before the layers are reset, and the queue is replaced with a
    // new Vector afterwards.
    for (int $p = 0; $p < this.pending.size(); $p++) {
      ((ClassSymbol)(this.pending.elementAt($p))).refresh();
    }
    this.fontLayer.reset();
    this.imageLayer.reset();
    this.textLayer.reset();
    this.shapeLayer.reset();
    this.colIndex.initialize();
    this.rowIndex.initialize();
    this.pending = new Vector();
  }
  
  public
  LayeredRenderList() {
    this.textLayer = new RangeMap();
    this.shapeLayer = new RangeMap();
    this.colIndex = new OffsetIndex();
    this.rowIndex = new OffsetIndex();
    this.pending = new Vector();
  }
  
}
