package com.vallaren.document.messages;

import com.vallaren.lexer2.SourcePosition;
import com.vallaren.model.symbol.ClassSymbol;

/**
 * Receives the positions of a message pass: spans, and calls and pairs with their
 * argument ranges.
 */
public interface RangeVisitor {

    void recordSpan(SourcePosition p);

    void recordCall(SourcePosition p, SourcePosition[] starts, SourcePosition[] ends, ClassSymbol symbol, String s);

    void recordPair(SourcePosition p, SourcePosition[] starts, SourcePosition[] ends, ClassSymbol symbol, ClassSymbol symbol1);

    void recordPairNamed(SourcePosition p, SourcePosition[] starts, SourcePosition[] ends, ClassSymbol symbol, ClassSymbol symbol1, String s);

    void recordMemberCall(SourcePosition p, SourcePosition[] starts, SourcePosition[] ends, ClassSymbol symbol, ClassSymbol symbol1, String s);

    void resetCursor(SourcePosition p);
}
