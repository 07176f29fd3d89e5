package com.vallaren.parser;

/** Base class whose hooks do nothing until a subclass overrides them. */

public class Visitor
{
  protected void visitBegin(SourcePosition span)
  {
  }

  protected void visitRange(
    SourcePosition begin, SourcePosition end, String tag)
  {
  }

   protected void visitLabel(SourcePosition begin, String tag)
  {
  }

  protected void visitEnd(SourcePosition current)
  {
  }

  protected void reset()
  {
  }
}
