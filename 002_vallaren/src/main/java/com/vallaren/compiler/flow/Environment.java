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

  public void setEnclosingContext(Details context) { this.enclosingContext = context; }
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
  public void setAssignedBefore(BitVector before) { this.assignedBefore = before; }
  public BitVector getLocals()
  {
    if (assignedAfter != null) return assignedAfter;
    return new BitVector();
  }
  public void setState(BitVector after) { this.assignedAfter = after; }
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
  public DefinitionSet getAliasSet()
  {
    if (pendingContinues != null) return pendingContinues;
    return new DefinitionSet();
  }
  public void setBreakTarget(Environment target) { this.breakTarget = target; }
  public Environment getContinueTarget() { return continueTarget; }
  public boolean isReachable() { return reachable; }
  /** Whether the statement is a loop, the only target a continue may name. */
  public boolean isStrict() { return loop; }
  public void setStrict(boolean loop) { this.loop = loop; }
  /** Whether the statement is an explicit this(...) or super(...) call. */
  public boolean callsConstructor() { return constructorCall; }
  public void setFrozen(boolean constructorCall) { this.constructorCall = constructorCall; }
  public boolean isMarked() { return marked; }
  public void setMarked(boolean marked) { this.marked = marked; }

  public TypeLookup getSource() { return member; }
  public Details getEnclosingContext() { return enclosingContext; }
  public void setFrame(Scope frame) { scope = frame; }
  public void setExceptions(ExceptionTable thrown) { exceptions = thrown; }
  public void setPending(DefinitionSet breaks) { pendingBreaks = breaks; }
  public void setAliases(DefinitionSet continues) { pendingContinues = continues; }
  public Environment getBreakTarget() { return breakTarget; }
  public void setContinueTarget(Environment target) { continueTarget = target; }
  public void setReachable(boolean entered) { reachable = entered; }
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
  public void setMember(TypeLookup member) { this.member = member; }
}
