/*
 * Maps simple names to class symbols and resolves dotted name arrays against them, falling back to
 * the symbol's environment for any first name it does not hold. The table is created on the first
 * declareClass, so a fresh map holds null and a copy of it keeps that state.
 */
package com.vallaren.o3.compiler;

import com.vallaren.evaluator.ClassSymbol;
import com.vallaren.evaluator.Type;
import com.vallaren.errors.SymbolNotFoundException;

import java.util.Hashtable;

/**
 * This data structure maps names to symbols used when resolving
 * qualified names.
 */

public 
class BindingMap {
  
  private Hashtable bindings;
  
  public 
  BindingMap copy() {
    // The copy gets its own Hashtable via clone, which is shallow: later declarations in either
    // map stay separate, but both share the same symbol objects.
    BindingMap $i = new BindingMap();
    if ((this.bindings == null)) {
      $i.bindings = null;
    } else {
      $i.bindings = ((Hashtable)(this.bindings.clone()));
    }
    return $i;
  }
  
  public 
  BindingMap declareClass(String $x, ClassSymbol $n) {
    if ((this.bindings == null)) {
      this.bindings = new Hashtable();
    }
    // Declaring a name again replaces the earlier symbol, and returning this lets declarations be
    // chained.
    this.bindings.put($x, $n);
    return this;
  }

  public 
  Hashtable getBindings() {
    return this.bindings;
  }
  
  public 
  Type resolve(ClassSymbol $f, String[] $n, int $j)
  throws SymbolNotFoundException {
    // Only the first segment is looked up in the table; e.g. for {"A","B"} with A bound, the
    // result is A's member B, loaded through $f.
    if (((this.bindings != null) && this.bindings.containsKey($n[0]))) {
      ClassSymbol $v = (ClassSymbol)(this.bindings.get($n[0]));
      for (int $p = 1; $p < $n.length; $p++) {
        $v = $v.loadMember($f, $n[$p]);
      }
      return $v;
    }
    // $j is passed on only in this fallback.
    return $f.getEnvironment().resolveType($f, $n, $j);
  }
}
