package com.vallaren.compiler.flow;

import com.vallaren.evaluator.ClassSymbol;
import com.vallaren.o3.compiler.NodeBinding;

/**
 * The type body node of the flow checker: the class it belongs to and the scope of its members.
 */
public class SlotBinding extends NodeBinding
{
  private Scope meta;

  public Scope getMeta() { return meta; }
  public void setMeta(Scope meta) { this.meta = meta; }
}
