/*
 * Holds a Package target and a Marker detail for a compilation unit. The target stays null until
 * set, and the detail is created on first read.
 */
package com.vallaren.messages;

import com.vallaren.o3.compiler.Marker;
import com.vallaren.parser.CompilationUnit;
import com.vallaren.model.symbol.Package;

/**
 * Binds a lazily created detail marker to a target package.
 */
public class Binding extends CompilationUnit {
    private Marker detail;
    private Package target = null;

    public Marker getDetail() {
        // The first call with no detail stores a new Marker, so later calls return that same
        // object. If setDetail installs null, the next call builds another one.
        if (detail != null) return detail;
        return detail = new Marker();
    }

    public Package getTarget() {
        return target;
    }

    public void setDetail(Marker newDetail) {
        detail = newDetail;
    }

    public void setTarget(Package newTarget) {
        target = newTarget;
    }
}
