/*
 * Declares a table's lookup of classes by name, its core classes, owner, root package and resolved
 * flag.
 */
package com.vallaren.model.symbol;

public interface ClassTable {

    ClassSymbol getSerializableClass();

    ClassSymbol findClass(String name);

    ClassSymbol getOwner();

    ClassSymbol getComparableClass();

    Package getRootPackage();

    boolean isResolved();
}
