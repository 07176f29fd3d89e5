/*
 * Holds a target TypeLookup, a class symbol, a binding map and an active flag for a member
 * declaration, all as plain properties. The constructor leaves target and bindings null and the
 * flag false.
 */
package com.vallaren.o3.compiler;

import com.vallaren.evaluator.ClassSymbol;
import com.vallaren.evaluator.TypeLookup;
import com.vallaren.parser.MemberDeclaration;

public 
class TargetState
extends MemberDeclaration {

  private TypeLookup target;
  private BindingMap bindings;
  private boolean active;
  private ClassSymbol node = null;

  
  public 
  TypeLookup getTarget() {
    return this.target;
  }

  
  public 
  ClassSymbol getNode() {
    return this.node;
  }

  
  public 
  BindingMap getBindings() {
    // Created on demand, so the map is never null here, and later calls return the same instance
    // until setBindings replaces it.
    if ((this.bindings != null)) {
      return this.bindings;
    }
    return this.bindings = new BindingMap();
  }

  
  public 
  boolean isActive() {
    return this.active;
  }
  
  public 
  TargetState() {
    this.target = null;
    this.bindings = null;
    this.active = false;
  }
  
  public 
  void setTarget(TypeLookup v) {
    this.target = v;
  }
  
  public 
  void setNode(ClassSymbol v) {
    this.node = v;
  }
  
  public 
  void setBindings(BindingMap v) {
    this.bindings = v;
  }
  
  public 
  void setActive(boolean v) {
    this.active = v;
  }
  
}
