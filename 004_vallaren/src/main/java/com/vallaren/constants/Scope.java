package com.vallaren.constants;

import com.vallaren.constants.errors.NoSuchTypeException;
import com.vallaren.constants.errors.TypeMismatchException;

/**
 * A scope that names are resolved in: a package (<code>Namespace</code>) or a class
 * (<code>ClassNode</code>).
 */
public interface Scope
{
    /** The dotted name that the names of nested classes start with; empty for the root. */
    public abstract String getPrefix();

    public abstract String getFullName();

    /** The package the scope belongs to (a package is its own). */
    public abstract Namespace getUniverse();

    /** The names of the classes declared directly in this scope. */
    public abstract String[] getChildNames();

    /** The class of the given simple name, as seen from view. */
    public abstract ClassNode findVisibleClass(Scope view, String name) throws NoSuchTypeException;

    /** The nested package or class of the given simple name, as seen from view. */
    public abstract Scope resolveNestedType(Scope view, String name) throws TypeMismatchException;
}
