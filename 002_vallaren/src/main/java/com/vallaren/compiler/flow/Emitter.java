/*
 * Declares callbacks that mark entering and leaving a source position. Most overloads also take
 * arrays of extra and exception positions, class symbols and a code string. The interface gives no
 * behaviour, so each implementor decides what a call records.
 */
package com.vallaren.compiler.flow;

import com.vallaren.parser.SourcePosition;
import com.vallaren.evaluator.ClassSymbol;

public interface Emitter
{
  void enter(SourcePosition where);

  void enter(SourcePosition where, SourcePosition[] extra,
             SourcePosition[] exceptions,
             ClassSymbol type, String code);

  void enter(SourcePosition where, SourcePosition[] extra,
             SourcePosition[] exceptions,
             ClassSymbol method,
             ClassSymbol owner);

  void enter(SourcePosition where, SourcePosition[] extra,
             SourcePosition[] exceptions,
             ClassSymbol method,
             ClassSymbol owner, String code);

  void exit(SourcePosition where, SourcePosition[] extra,
            SourcePosition[] exceptions,
            ClassSymbol type,
            ClassSymbol superType, String code);

  void exit(SourcePosition where);
}
