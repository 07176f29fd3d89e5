/*
 * Holds one handler: the source range from start to end and the class symbol it covers.
 * ExceptionTable builds these in addHandler and matches their types in handles and removeHandlers.
 */
package com.vallaren.compiler.flow;

import com.vallaren.parser.SourcePosition;
import com.vallaren.evaluator.ClassSymbol;

public class ExceptionEntry
{
  private SourcePosition start;
  private SourcePosition end;
  private ClassSymbol type;
  public SourcePosition getStart() { return start; }
  public SourcePosition getEnd() { return end; }
  public ClassSymbol getType() { return type; }
  public ExceptionEntry(SourcePosition start,
                        SourcePosition end,
                        ClassSymbol type)
  {
    this.start = start;
    this.end = end;
    this.type = type;
  }
}
