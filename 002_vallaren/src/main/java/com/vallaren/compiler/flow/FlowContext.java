/*
 * Carries the flow facts recorded for one expression node: bit vectors for before, after and
 * killed, flags such as reachable or terminal, a scope, exception handlers and type details. Most
 * fields are set through a plain setter and read back unchanged. The exceptions are the getters
 * for the bit vectors and handlers, which return a fresh empty object while unset, and getScope
 * and getDetails, which create and keep an object on first use. getCommon combines the before and
 * after vectors.
 */
package com.vallaren.compiler.flow;

import com.vallaren.parser.Expression;
import com.vallaren.evaluator.ClassMember;
import com.vallaren.evaluator.Type;
import com.vallaren.evaluator.TypeLookup;
import com.vallaren.evaluator.Value;

public class FlowContext extends Expression
{
  /**
   * Null until set. While unset, getAfter, getBefore and getKilled hand out a new empty vector on
   * each call without storing it, so changes to that vector are lost unless passed back through a
   * setter.
   */
  private BitVector after;
  private BitVector before;
  private BitVector killed;
  private boolean synthetic;
  private boolean strict;
  private boolean marked;
  private TypeLookup handlerInfo;

  /**
   * The local variable, or null.
   */
  private LocalVariable variable;

  /**
   * The scope, created on first use.
   */
  private Scope scope = null;
  private boolean terminal;
  private Details details = null;
  private boolean reachable;
  private ClassMember source;
  private ExceptionTable handlers;
  private boolean leaf;
  private boolean exact;
  private Type typeInfo;
  private Value method;
  /**
   * Creates the scope once and stores it, so later calls share the same Scope and changes made
   * through it persist.
   */
  public Scope getScope()
  {
    if (scope != null) return scope;
    return scope = new Scope();
  }
  public LocalVariable getVariable() { return variable; }
  /**
   * While unset, each call returns a new empty ExceptionTable that is not stored; handlers added
   * to it stay off this context unless setHandlers is called.
   */
  public ExceptionTable getHandlers()
  {
    if (handlers != null) return handlers;
    return new ExceptionTable();
  }
  public ClassMember getSource() { return source; }
  public boolean isLeaf() { return leaf; }
  public boolean isExact() { return exact; }
  public BitVector getKilled()
  {
    if (killed != null) return killed;
    return new BitVector();
  }
  public boolean isSynthetic() { return synthetic; }
  public Type getTypeInfo() { return typeInfo; }
  public boolean isTerminal() { return terminal; }
  public boolean isStrict() { return strict; }
  public BitVector getAfter()
  {
    if (after != null) return after;
    return new BitVector();
  }
  public Details getDetails()
  {
    if (details != null) return details;
    return details = new Details();
  }
  public TypeLookup getHandlerInfo() { return handlerInfo; }
  public Value getMethod() { return method; }
  public BitVector getCommon()
  {

  // Example: after {0, 1, 2} and before {1, 3} give {1}; if either is unset, the result is an
  // empty vector.
  if ((after == null) || (before == null)) return new BitVector();

  // After setBoth, both fields hold one object, which is returned itself rather than a copy, so
  // changing the result changes before and after together.
  if (after == before) return after;
  return BitVector.intersect(after, before);
  }
  public BitVector getBefore()
  {
    if (before != null)
    {
      return before;
    }
    return new BitVector();
  }
  public boolean isReachable() { return reachable; }
  public boolean hasMethod()
  {
    if (method == null) return false;
    return true;
  }
  public boolean hasVariable()
  {
    if (variable == null) return false;
    return true;
  }
  public boolean isMarked() { return marked; }
  /**
   * Leaves scope and details null as well, so their getters build them on the first call.
   */
  public FlowContext()
  {
    this.after = null;
    this.before = null;
    this.killed = null;
    this.synthetic = false;
    this.strict = false;
    this.variable = null;
    this.marked = false;
    this.typeInfo = null;
    this.method = null;
    this.handlerInfo = null;
    this.leaf = false;
    this.terminal = false;
    this.reachable = false;
    this.exact = false;
    this.handlers = null;
    this.source = null;
  }
  public void setAfter(BitVector after) { this.after = after; }
  public void setBefore(BitVector before) { this.before = before; }
  /**
   * Stores one shared vector in both fields, so a later set on it shows through getBefore and
   * getAfter alike.
   */
  public void setBoth(BitVector both)
  {
    this.before = both;
    this.after = both;
  }
  public void setHandlerInfo(TypeLookup handlerInfo) { this.handlerInfo = handlerInfo; }
  public void setDetails(Details details) { this.details = details; }
  public void setScope(Scope scope) { this.scope = scope; }
  public void setExact(boolean exact) { this.exact = exact; }
  public void setVariable(LocalVariable variable) { this.variable = variable; }
  public void setLeaf(boolean leaf) { this.leaf = leaf; }
  public void setHandlers(ExceptionTable handlers) { this.handlers = handlers; }
  public void setMethod(Value method) { this.method = method; }
  public void setReachable(boolean reachable) { this.reachable = reachable; }
  public void setSource(ClassMember source) { this.source = source; }
  public void setTerminal(boolean terminal) { this.terminal = terminal; }
  public void setSynthetic(boolean synthetic) { this.synthetic = synthetic; }
  public void setKilled(BitVector killed) { this.killed = killed; }
  public void setMarked(boolean marked) { this.marked = marked; }
  public void setStrict(boolean strict) { this.strict = strict; }
  public void setTypeInfo(Type typeInfo) { this.typeInfo = typeInfo; }

}
