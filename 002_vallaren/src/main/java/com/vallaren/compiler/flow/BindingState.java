package com.vallaren.compiler.flow;

import com.vallaren.evaluator.ClassSymbol;

/**
 * The member declaration node of the flow checker: a FrameState (the member's class and scope).
 */
public class BindingState extends FrameState
{
  public ClassSymbol getValue() { return getType(); }
  public void setValue(ClassSymbol type) { setType(type); }
  public void setOwner(Scope scope) { setScope(scope); }
}
