package com.vallaren.o3.compiler;

import com.vallaren.evaluator.ClassSymbol;
import com.vallaren.evaluator.TypeLookup;

/**
 * The member declaration node the class tree builder creates: the declaring class (node), the
 * member's symbol (target), its bindings (table) and whether the member is being parsed again
 * (active).
 */
public class MemberContext extends TargetState
{
  public ClassSymbol getDeclaringClass() { return getNode(); }
  public void setDeclaringClass(ClassSymbol owner) { setNode(owner); }
  public TypeLookup getMember() { return getTarget(); }
  public void setMember(TypeLookup member) { setTarget(member); }
  public boolean isReparsing() { return isActive(); }
  public void setReparsing(boolean reparsing) { setActive(reparsing); }
  public BindingMap getTable() { return getBindings(); }
  public void setTable(BindingMap table) { setBindings(table); }
}
