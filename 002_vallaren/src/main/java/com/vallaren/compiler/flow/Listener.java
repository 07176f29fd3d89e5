/*
 * Declares callbacks for entering and leaving a source position, with overloads that add an owner
 * class symbol and either an array type or a method symbol.
 */
package com.vallaren.compiler.flow;

import com.vallaren.parser.SourcePosition;
import com.vallaren.evaluator.ArrayType;
import com.vallaren.evaluator.ClassSymbol;

public interface Listener
{
  void enter(SourcePosition where);
  void enter(SourcePosition where,
             ClassSymbol owner,
             ArrayType array);
  void enter(SourcePosition where,
             ClassSymbol owner,
             ClassSymbol method);
  void exit(SourcePosition where,
            ClassSymbol owner,
            ClassSymbol method);
  void exit(SourcePosition where);
}
