package com.vallaren.model.symbol;

public interface ClassTable {

    ClassSymbol getSerializableClass();

    ClassSymbol findClass(String name);

    ClassSymbol getCharSequenceClass();

    ClassSymbol getComparableClass();

    Package getRootPackage();

    boolean isResolved();

    ClassSymbol getOwner();
}
