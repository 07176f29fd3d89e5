package com.vallaren.compiler.flow;

import com.vallaren.evaluator.TypeLookup;
import com.vallaren.parser.Statement;

/**
 * The statement node of the flow checker: the member it belongs to, its enclosing context and
 * scope, the definite-assignment vectors before and after the statement, the exceptions it may
 * throw, the breaks and continues still pending, the statements a break or continue leaves, and
 * whether it is reachable and can complete normally.
 */
public class Environment extends Statement
{
  private TypeLookup member;
  private Details enclosingContext;
  private Scope scope;
  private BitVector assignedBefore;
  private BitVector assignedAfter;
  private ExceptionTable exceptions;
  private DefinitionSet pendingBreaks;
  private DefinitionSet pendingContinues;
  private Environment breakTarget;
  private Environment continueTarget;
  private boolean reachable = true;
  private boolean completesNormally = true;
  private boolean loop;
  private boolean constructorCall;
  private boolean marked;

  public TypeLookup getMember() { return member; }
  public void setMember(TypeLookup member) { this.member = member; }
  public Details getEnclosingContext() { return enclosingContext; }
  public void setEnclosingContext(Details context) { this.enclosingContext = context; }
  /** Creates an empty scope on the first call and keeps it. */
  public Scope getScope()
  {
    if (scope != null) return scope;
    return scope = new Scope();
  }
  public void setScope(Scope scope) { this.scope = scope; }
  /** The vectors and sets below return a fresh empty object while unset, as FlowContext's do. */
  public BitVector getAssignedBefore()
  {
    if (assignedBefore != null) return assignedBefore;
    return new BitVector();
  }
  public void setAssignedBefore(BitVector before) { this.assignedBefore = before; }
  public BitVector getAssignedAfter()
  {
    if (assignedAfter != null) return assignedAfter;
    return new BitVector();
  }
  public void setAssignedAfter(BitVector after) { this.assignedAfter = after; }
  public ExceptionTable getExceptions()
  {
    if (exceptions != null) return exceptions;
    return new ExceptionTable();
  }
  public void setExceptions(ExceptionTable exceptions) { this.exceptions = exceptions; }
  public DefinitionSet getPendingBreaks()
  {
    if (pendingBreaks != null) return pendingBreaks;
    return new DefinitionSet();
  }
  public void setPendingBreaks(DefinitionSet breaks) { this.pendingBreaks = breaks; }
  public DefinitionSet getPendingContinues()
  {
    if (pendingContinues != null) return pendingContinues;
    return new DefinitionSet();
  }
  public void setPendingContinues(DefinitionSet continues) { this.pendingContinues = continues; }
  public Environment getBreakTarget() { return breakTarget; }
  public void setBreakTarget(Environment target) { this.breakTarget = target; }
  public Environment getContinueTarget() { return continueTarget; }
  public void setContinueTarget(Environment target) { this.continueTarget = target; }
  public boolean isReachable() { return reachable; }
  public void setReachable(boolean reachable) { this.reachable = reachable; }
  public boolean completesNormally() { return completesNormally; }
  public void setCompletesNormally(boolean complete) { this.completesNormally = complete; }
  /** Whether the statement is a loop, the only target a continue may name. */
  public boolean isStrict() { return loop; }
  public void setStrict(boolean loop) { this.loop = loop; }
  /** Whether the statement is an explicit this(...) or super(...) call. */
  public boolean callsConstructor() { return constructorCall; }
  public void setFrozen(boolean constructorCall) { this.constructorCall = constructorCall; }
  public void setHasExpression(boolean loop) { this.loop = loop; }
  public boolean isMarked() { return marked; }
  public void setMarked(boolean marked) { this.marked = marked; }

  // The same state under the names the other checker steps use.
  public TypeLookup getOwner() { return member; }
  public void setOwner(TypeLookup owner) { member = owner; }
  public TypeLookup getMethod() { return member; }
  public void setMethod(TypeLookup method) { member = method; }
  public TypeLookup getSource() { return member; }
  public void setSource(TypeLookup source) { member = source; }
  public void setSource(ExceptionTable source) { exceptions = source; }
  public void setParent(TypeLookup owner) { member = owner; }
  public Details getExports() { return enclosingContext; }
  public void setExports(Details exports) { enclosingContext = exports; }
  public Details getTarget() { return enclosingContext; }
  public void setOuterTarget(Details target) { enclosingContext = target; }
  public Details getContext() { return enclosingContext; }
  public void setContext(Details context) { enclosingContext = context; }
  public Details getParent() { return enclosingContext; }
  public void setOptions(Details context) { enclosingContext = context; }
  public Scope getOptions() { return getScope(); }
  public void setOptions(Scope options) { scope = options; }
  public void setScopeType(Scope scope) { this.scope = scope; }
  public Scope getFrame() { return getScope(); }
  public void setFrame(Scope frame) { scope = frame; }
  public BitVector getGlobals() { return getAssignedBefore(); }
  public void setGlobals(BitVector globals) { assignedBefore = globals; }
  public BitVector getInitialState() { return getAssignedBefore(); }
  public void setInitialState(BitVector state) { assignedBefore = state; }
  public BitVector getLocals() { return getAssignedAfter(); }
  public void setLocals(BitVector locals) { assignedAfter = locals; }
  public BitVector getAssigned() { return getAssignedAfter(); }
  public void setAssigned(BitVector assigned) { assignedAfter = assigned; }
  public BitVector getState() { return getAssignedAfter(); }
  public void setState(BitVector state) { assignedAfter = state; }
  public ExceptionTable getHandlers() { return getExceptions(); }
  public void setHandlers(ExceptionTable handlers) { exceptions = handlers; }
  public ExceptionTable getTypeInfo() { return getExceptions(); }
  public void setLocals(ExceptionTable thrown) { exceptions = thrown; }
  public void setLocals(Scope scope) { this.scope = scope; }
  public void setLocals(TypeLookup member) { this.member = member; }
  public void setLocals(Details context) { enclosingContext = context; }
  public void setLocals(DefinitionSet breaks) { pendingBreaks = breaks; }
  public void setGlobals(DefinitionSet continues) { pendingContinues = continues; }
  public DefinitionSet getPending() { return getPendingBreaks(); }
  public void setPending(DefinitionSet pending) { pendingBreaks = pending; }
  public DefinitionSet getBreaks() { return getPendingBreaks(); }
  public void setBreaks(DefinitionSet breaks) { pendingBreaks = breaks; }
  public DefinitionSet getDefinitions() { return getPendingBreaks(); }
  public DefinitionSet getAliases() { return getPendingContinues(); }
  public void setAliases(DefinitionSet aliases) { pendingContinues = aliases; }
  public DefinitionSet getContinues() { return getPendingContinues(); }
  public void setContinues(DefinitionSet continues) { pendingContinues = continues; }
  public DefinitionSet getAliasSet() { return getPendingContinues(); }
  public void setParent(Environment target) { breakTarget = target; }
  public Environment getLabel() { return breakTarget; }
  public void setLabel(Environment target) { breakTarget = target; }
  public Environment getOuter() { return continueTarget; }
  public void setOuter(Environment target) { continueTarget = target; }
  public Environment getLoop() { return continueTarget; }
  public void setLoop(Environment target) { continueTarget = target; }
  public boolean isVisible() { return reachable; }
  public void setVisible(boolean visible) { reachable = visible; }
  public boolean isDetached() { return reachable; }
  public void setEnteredReachable(boolean entered) { reachable = entered; }
  public boolean canComplete() { return completesNormally; }
  public void setCanComplete(boolean complete) { completesNormally = complete; }
  public boolean isEnabled() { return completesNormally; }
  public void setEnabled(boolean enabled) { completesNormally = enabled; }
  private IntSet caseLabels;
  /** The constants of the case labels seen so far in a switch; frozen once a default is seen. */
  public IntSet getCaseLabels()
  {
    if (caseLabels != null) return caseLabels;
    return caseLabels = new IntSet();
  }
  public void setCaseLabels(IntSet labels) { caseLabels = labels; }
  public void setLabel(Details context) { enclosingContext = context; }
  public void setLocals(Environment target) { breakTarget = target; }
  public void setGlobals(Environment target) { continueTarget = target; }
  public void setBlock(TypeLookup member) { this.member = member; }
  public void setScope(TypeLookup member) { this.member = member; }
  public void setType(Scope scope) { this.scope = scope; }
}
