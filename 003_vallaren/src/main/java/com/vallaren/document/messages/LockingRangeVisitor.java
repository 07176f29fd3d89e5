package com.vallaren.document.messages;

import com.vallaren.lexer2.SourcePosition;
import com.vallaren.model.symbol.ArrayType;
import com.vallaren.model.symbol.ClassSymbol;

/**
 * Receives the positions of a message pass where members of a type are looked up.
 */
public interface LockingRangeVisitor {

    void recordSpan(SourcePosition p);

    void recordArrayRef(SourcePosition p, ClassSymbol symbol, ArrayType symbol1);

    void recordRef(SourcePosition p, ClassSymbol symbol, ClassSymbol symbol1);

    void recordMemberRef(SourcePosition p, ClassSymbol symbol, ClassSymbol symbol1);

    void resetCursor(SourcePosition p);
}
