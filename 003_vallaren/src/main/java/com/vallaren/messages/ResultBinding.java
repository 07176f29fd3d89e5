/*
 * Holds a ClassSymbol result and a Marker detail for a type declaration. The result stays null
 * until set, and the detail is created on first read.
 */
package com.vallaren.messages;

import com.vallaren.o3.compiler.Marker;
import com.vallaren.parser.TypeDeclaration;
import com.vallaren.model.symbol.ClassSymbol;

/**
 * Binds a lazily created detail marker to a result class.
 */
public class ResultBinding extends TypeDeclaration {
    private Marker detail;
    private ClassSymbol result = null;

    public ClassSymbol getResult() {
        return result;
    }

    public Marker getDetail() {
        // The first call with no detail stores a new Marker, and later calls reuse it. After
        // setDetail(null), the next call creates a fresh one.
        if (detail != null) return detail;
        return detail = new Marker();
    }

    public void setResult(ClassSymbol trueResult) {
        result = trueResult;
    }

    public void setDetail(Marker newDetail) {
        detail = newDetail;
    }
}
