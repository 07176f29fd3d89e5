/*
 * Pairs a TypeLookup with a binding map for a statement. getBindings and setBindings read and
 * write the TypeLookup, while getTarget and setTarget handle the map.
 */
package com.vallaren.o3.compiler;

import com.vallaren.evaluator.TypeLookup;
import com.vallaren.parser.Statement;

public 
class TargetBinding
extends Statement {

  private TypeLookup target;
  private BindingMap bindings = null;

  
  public 
  TypeLookup getBindings() {
    return this.target;
  }

  
  public 
  BindingMap getTarget() {
    // The map is created on the first call, so this never returns null.
    if ((this.bindings != null)) {
      return this.bindings;
    }
    return this.bindings = new BindingMap();
  }

  
  public 
  void setBindings(TypeLookup v) {
    this.target = v;
  }
  
  public 
  void setTarget(BindingMap v) {
    this.bindings = v;
  }
  
}
