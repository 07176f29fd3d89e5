/*
 * Extends a member declaration with a class symbol, which is null until set, and a Scope that
 * getScope creates and keeps on the first call unless setScope supplied one.
 */
package com.vallaren.compiler.flow;

import com.vallaren.parser.MemberDeclaration;
import com.vallaren.evaluator.ClassSymbol;

public class FrameState extends MemberDeclaration
{
  private Scope scope;
  private ClassSymbol type = null;

  public ClassSymbol getType() { return type; }

  public Scope getScope()
  {
    if (scope != null)
    {
      return scope;
    }

    return scope = new Scope();
  }

  public void setType(ClassSymbol type) { this.type = type; }
  public void setScope(Scope scope) { this.scope = scope; }
}
