/*
 * Holds a class symbol and a name-binding map for a type body, both as plain properties.
 */
package com.vallaren.o3.compiler;

import com.vallaren.evaluator.ClassSymbol;
import com.vallaren.parser.TypeBody;

public 
class NodeBinding
extends TypeBody {

  private BindingMap bindings;
  private ClassSymbol node = null;

  
  public 
  ClassSymbol getNode() {
    return this.node;
  }

  
  public 
  BindingMap getBindings() {
    // The map is created on first access, so this never returns null, even after
    // setBindings(null).
    if ((this.bindings != null)) {
      return this.bindings;
    }
    return this.bindings = new BindingMap();
  }
  
  public 
  NodeBinding() {
    this.bindings = null;
  }
  
  public 
  void setNode(ClassSymbol v) {
    this.node = v;
  }
  
  public 
  void setBindings(BindingMap v) {
    this.bindings = v;
  }
  
}
