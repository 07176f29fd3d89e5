/*
 * Holds an integer code and turns it into display text through a fixed table, in which some
 * entries are stored encoded and decoded on each call. setCode and getCode store and return the
 * code, and getText reads it.
 */
package com.vallaren.o3.compiler;

import com.vallaren.evaluator.Opcodes;
import com.vallaren.parser.Operator;

public 
class CodeDescriptor
extends Operator
implements Opcodes {

  private int code;

  
  public 
  String getText() {
    String $s = "";
    // Codes 0 to 32, 34 to 38 and 40 have cases. Codes 33 and 39, negatives and anything above 40
    // reach the default, which leaves $s at its initial value.
    switch (this.code) {
      case 0:
        $s = "";
        break;
      case 1:
        $s = "";
        break;
      case 2:
        $s = "";
        break;
      case 3:
        $s = "";
        break;
      case 4:
        $s = "";
        break;
      case 5:
        $s = "";
        break;
      case 6:
        $s = "";
        break;
      case 7:
        $s = "";
        break;
      case 8:
        $s = "";
        break;
      case 9:
        $s = "";
        break;
      case 10:
        $s = "";
        break;
      case 11:
        $s = "";
        break;
      case 12:
        $s = "";
        break;
      case 13:
        // Only cases 13, 19, 20 and 21 pass through decodeString; the other cases use their
        // literal as written.
        $s = CodeDescriptor.decodeString("");
        break;
      case 14:
        $s = "";
        break;
      case 15:
        $s = "";
        break;
      case 16:
        $s = "";
        break;
      case 17:
        $s = "";
        break;
      case 18:
        $s = "";
        break;
      case 19:
        $s = CodeDescriptor.decodeString("");
        break;
      case 20:
        $s = CodeDescriptor.decodeString("");
        break;
      case 21:
        $s = CodeDescriptor.decodeString("");
        break;
      case 22:
        $s = "";
        break;
      case 23:
        $s = "";
        break;
      case 24:
        $s = "";
        break;
      case 25:
        $s = "";
        break;
      case 26:
        $s = "";
        break;
      case 27:
        $s = "";
        break;
      case 28:
        $s = "";
        break;
      case 29:
        $s = "";
        break;
      case 30:
        $s = "";
        break;
      case 31:
        $s = "";
        break;
      case 32:
        $s = "";
        break;
      case 34:
        $s = "";
        break;
      case 35:
        $s = "";
        break;
      case 36:
        $s = "";
        break;
      case 37:
        $s = "";
        break;
      case 38:
        $s = "";
        break;
      case 40:
        $s = "";
        break;
      default:
        break;
    }
    return $s;
  }

  
  public 
  int getCode() {
    return this.code;
  }

  
  public 
  void setCode(int v) {
    this.code = v;
  }
  
  /**
   * Builds a new string from $s by subtracting from each character the key character at the same
   * position modulo the key length.
   */
  private static
  String decodeString(String $s) {
    char[] $cs = $s.toCharArray();
    char[] $ds = "".toCharArray();
    int $n = $cs.length;
    int $m = $ds.length;
    for (int $p = (0); $p < $n; $p++) {
      int $c = ($cs[$p] - $ds[($p % $m)]);
      // Differences of zero or below are raised by 127; e.g. a character of 50 under a key
      // character of 60 gives -10, which becomes 117.
      if (($c <= 0)) {
        $c += 127;
      }
      $cs[$p] = (char)($c);
    }
    return new String($cs);
  }
  
}
