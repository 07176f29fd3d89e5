/*
 * Bundles a grammar value, a node, a handler, an enabled flag and a binding table for an
 * expression. Each starts as null or false, and only the table is created on demand, in getTable.
 */
package com.vallaren.o3.compiler;

import com.vallaren.evaluator.ClassMember;
import com.vallaren.evaluator.TypeLookup;
import com.vallaren.evaluator.Value;
import com.vallaren.parser.Expression;

public 
class RuleContext
extends Expression {

  private Value grammar = null;
  private TypeLookup node;
  private ClassMember handler;
  private boolean enabled;
  private BindingMap table = null;

  
  public 
  boolean hasGrammar() {
    // True exactly when a grammar value has been set and not set back to null.
    if ((this.grammar == null)) {
      return false;
    }
    return true;
  }

  
  public 
  TypeLookup getNode() {
    return this.node;
  }

  
  public 
  ClassMember getHandler() {
    return this.handler;
  }

  
  public 
  BindingMap getTable() {
    // Creates the table lazily, so callers always get a map to declare into; a table set to null
    // is replaced on the next call.
    if ((this.table != null)) {
      return this.table;
    }
    return this.table = new BindingMap();
  }

  
  public 
  Value getGrammar() {
    return this.grammar;
  }

  
  public 
  boolean isEnabled() {
    return this.enabled;
  }

  
  public 
  RuleContext() {
    this.node = null;
    this.enabled = false;
    this.handler = null;
  }
  
  public 
  void setNode(TypeLookup v) {
    this.node = v;
  }
  
  public 
  void setHandler(ClassMember v) {
    this.handler = v;
  }
  
  public 
  void setEnabled(boolean v) {
    this.enabled = v;
  }
  
  public 
  void setTable(BindingMap v) {
    this.table = v;
  }
  
  public 
  void setGrammar(Value v) {
    this.grammar = v;
  }
  
}
