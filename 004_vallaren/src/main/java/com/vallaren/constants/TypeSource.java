/*
 * Declares accessors for three class nodes, a ClassNode lookup by qualified path, a Namespace
 * accessor and a boolean isResolved query.
 */
package com.vallaren.constants;

public interface TypeSource {

    public abstract ClassNode getThrowableType();

    public abstract ClassNode findType(String qualifiedPath);

    public abstract ClassNode getIterableType();

    public abstract ClassNode getComparableType();

    public abstract Namespace getPackage();

    public abstract boolean isResolved();
}
