/*
 * Adapts one ClassSymbol to the ClassTable and TypeSystemHolder roles. Each query is answered from
 * that class, its outermost class, its root package or its TypeSystem. findClass and
 * getSerializableClass build new ClassSymbols bound to this table without any lookup.
 */
package com.vallaren.model.symbol;

/**
 * Class table that delegates to a single class and reports itself as unresolved.
 */
public class NamedHandle implements TypeSystemHolder, ClassTable {
    private final ClassSymbol handle;

    public ClassSymbol getSerializableClass() {
        // A new symbol is built on every call; nothing is cached.
        return new ClassSymbol(
            ClassSymbol.contextOf(handle), 
            this, "");
    }

    public ClassSymbol findClass(String name) {
        return new ClassSymbol(
            ClassSymbol.contextOf(handle), 
            this, name);
    }

    public ClassSymbol getOwner() {
        return handle;
    }

    public ClassSymbol getComparableClass() {
        return getOwner().getOutermostClass();
    }

    public Package getRootPackage() {
        return getOwner().getRoot();
    }

    public TypeSystem getTypeSystem() {
        return ClassSymbol.contextOf(handle);
    }

    /**
     * This table always reports itself unresolved, unlike ArrayHandle, which answers true.
     */
    public boolean isResolved() {
        return false;
    }

    public NamedHandle(ClassSymbol handle) {
        this.handle = handle;
    }
}
