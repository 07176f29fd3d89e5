/*
 * Holds an integer kind and maps it to a label, decoding a stored string for each kind. Only kinds
 * 0 to 9 have labels.
 */
package com.vallaren.o3.compiler;

import com.vallaren.evaluator.Flags;
import com.vallaren.parser.Modifier;

public 
class KindLabel
extends Modifier
implements Flags {

  private int kind;

  
  public 
  String getLabel() {
    // Each listed case returns at once, so there is no fall-through between cases.
    switch (this.kind) {
      case 0:
        return KindLabel.decodeString("");
      case 1:
        return KindLabel.decodeString("");
      case 2:
        return KindLabel.decodeString("");
      case 3:
        return KindLabel.decodeString("");
      case 4:
        return KindLabel.decodeString("");
      case 5:
        return KindLabel.decodeString("");
      case 6:
        return KindLabel.decodeString("");
      case 7:
        return KindLabel.decodeString("");
      case 8:
        return KindLabel.decodeString("");
      case 9:
        return KindLabel.decodeString("");
    }
    // Reached for any kind outside 0 to 9, including negative values.
    return "";
  }

  
  public 
  int getKind() {
    return this.kind;
  }

  
  public 
  void setKind(int v) {
    this.kind = v;
  }
  
  /**
   * Subtracts from each character the key character at its position modulo the key length, and
   * raises results at or below zero by 127.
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
