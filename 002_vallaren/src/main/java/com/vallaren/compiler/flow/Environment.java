package com.vallaren.compiler.flow;

import com.vallaren.evaluator.TypeLookup;

/**
 * The statement node of the flow checker: besides the frame's type and scope it records the
 * enclosing statements, the definite-assignment vectors before (globals) and after (locals) the
 * statement, the exceptions it may throw and whether it is reachable (visible) and can complete
 * normally (enabled).
 */
public class Environment extends FrameState
{
  private TypeLookup owner;
  private Details exports;
  private BitVector globals;
  private BitVector locals;
  private BitVector state;
  private ExceptionTable source;
  private ExceptionTable exceptions;
  private Environment outer;
  private Environment parent;
  private DefinitionSet aliases;
  private boolean enabled;
  private boolean visible;
  private boolean strict;
  private boolean frozen;

  public TypeLookup getOwner() { return owner; }
  public void setOwner(TypeLookup owner) { this.owner = owner; }
  public Details getExports() { return exports; }
  public void setExports(Details exports) { this.exports = exports; }
  /** The statement's scope, the one FrameState holds. */
  public Scope getOptions() { return getScope(); }
  public void setOptions(Scope options) { setScope(options); }
  public BitVector getGlobals() { return globals; }
  public void setGlobals(BitVector globals) { this.globals = globals; }
  public BitVector getLocals() { return locals; }
  public void setLocals(BitVector locals) { this.locals = locals; }
  public BitVector getState() { return state; }
  public void setState(BitVector state) { this.state = state; }
  public ExceptionTable getSource() { return source; }
  public void setSource(ExceptionTable source) { this.source = source; }
  public ExceptionTable getExceptions() { return exceptions; }
  public void setExceptions(ExceptionTable exceptions) { this.exceptions = exceptions; }
  public Environment getOuter() { return outer; }
  public void setOuter(Environment outer) { this.outer = outer; }
  public Environment getParent() { return parent; }
  public void setParent(Environment parent) { this.parent = parent; }
  public DefinitionSet getAliases() { return aliases; }
  public void setAliases(DefinitionSet aliases) { this.aliases = aliases; }
  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { this.enabled = enabled; }
  public boolean isVisible() { return visible; }
  public void setVisible(boolean visible) { this.visible = visible; }
  /** Whether the statement is reached: nothing sets another value for it than visible. */
  public boolean isDetached() { return visible; }
  public boolean isStrict() { return strict; }
  public void setStrict(boolean strict) { this.strict = strict; }
  public void setFrozen(boolean frozen) { this.frozen = frozen; }
  private Environment breakTarget;
  private Environment continueTarget;
  private boolean marked;

  // The same state under the names other checker steps use: reached = visible, can complete =
  // enabled, assigned before/after = globals/locals, thrown exceptions = source.
  public boolean isReachable() { return visible; }
  public void setReachable(boolean reachable) { visible = reachable; }
  public boolean canComplete() { return enabled; }
  public void setCanComplete(boolean complete) { enabled = complete; }
  public BitVector getAssignedBefore() { return globals; }
  public void setAssignedBefore(BitVector before) { globals = before; }
  public BitVector getAssigned() { return locals; }
  public void setAssigned(BitVector assigned) { locals = assigned; }
  public ExceptionTable getHandlers() { return source; }
  public void setHandlers(ExceptionTable handlers) { source = handlers; }
  public Environment getBreakTarget() { return breakTarget; }
  public void setBreakTarget(Environment target) { breakTarget = target; }
  public Environment getContinueTarget() { return continueTarget; }
  public void setContinueTarget(Environment target) { continueTarget = target; }
  public void setMarked(boolean marked) { this.marked = marked; }
}
