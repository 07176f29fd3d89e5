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

  /** Creates an empty scope on the first call and keeps it. */
  public Scope getOptions()
  {
    if (scope != null) return scope;
    return scope = new Scope();
  }
  /** The vectors and sets below return a fresh empty object while unset, as FlowContext's do. */
  public BitVector getGlobals()
  {
    if (assignedBefore != null) return assignedBefore;
    return new BitVector();
  }
  public BitVector getLocals()
  {
    if (assignedAfter != null) return assignedAfter;
    return new BitVector();
  }
  public ExceptionTable getTypeInfo()
  {
    if (exceptions != null) return exceptions;
    return new ExceptionTable();
  }
  public DefinitionSet getDefinitions()
  {
    if (pendingBreaks != null) return pendingBreaks;
    return new DefinitionSet();
  }
  public void setPending(DefinitionSet breaks) { this.pendingBreaks = breaks; }
  public DefinitionSet getAliasSet()
  {
    if (pendingContinues != null) return pendingContinues;
    return new DefinitionSet();
  }
  public void setAliases(DefinitionSet continues) { this.pendingContinues = continues; }
  public boolean isReachable() { return reachable; }
  public boolean isEnabled() { return completesNormally; }
  /** Whether the statement is a loop, the only target a continue may name. */
  public boolean isStrict() { return loop; }
  /** Whether the statement is an explicit this(...) or super(...) call. */
  public boolean callsConstructor() { return constructorCall; }
  public void setFrozen(boolean constructorCall) { this.constructorCall = constructorCall; }
  public void setStrict(boolean loop) { this.loop = loop; }
  public boolean isMarked() { return marked; }
  public void setMarked(boolean marked) { this.marked = marked; }

  public TypeLookup getSource() { return member; }
  public void setMember(TypeLookup owner) { member = owner; }
  public void setExceptions(ExceptionTable source) { exceptions = source; }
  public Details getEnclosingContext() { return enclosingContext; }
  public void setFrame(Scope frame) { scope = frame; }
  public void setAssignedBefore(BitVector state) { assignedBefore = state; }
  public void setState(BitVector state) { assignedAfter = state; }
  public Environment getBreakTarget() { return breakTarget; }
  public void setBreakTarget(Environment target) { breakTarget = target; }
  public Environment getContinueTarget() { return continueTarget; }
  public void setReachable(boolean visible) { reachable = visible; }
  public void setEnabled(boolean complete) { completesNormally = complete; }
  private IntSet caseLabels;
  /** The constants of the case labels seen so far in a switch; frozen once a default is seen. */
  public IntSet getCaseLabels()
  {
    if (caseLabels != null) return caseLabels;
    return caseLabels = new IntSet();
  }
  public void setCaseLabels(IntSet labels) { caseLabels = labels; }
  public void setEnclosingContext(Details context) { enclosingContext = context; }
  public void setContinueTarget(Environment target) { continueTarget = target; }
}
