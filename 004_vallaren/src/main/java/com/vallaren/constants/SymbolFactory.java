/*
 * Answers type queries from one wrapped ClassNode. findType and getThrowableType each build a new
 * ClassNode from the wrapped node's name parts, its package name and its checkAccessFrom result,
 * with this factory as the source; the two differ only in the final name argument. The other
 * getters return the wrapped node, its root, its universe or that same checkAccessFrom result, and
 * isResolved always reports false.
 */
package com.vallaren.constants;

public class SymbolFactory implements Describable, TypeSource
{
    private final ClassNode symbol;

    public SymbolFactory(ClassNode symbol)
    {
        this.symbol = symbol;
    }

    @Override
    public ClassNode findType(String name)
    {
        return new ClassNode(
                ClassNode.getNameParts(symbol),
                ClassNode.getPackageName(symbol),
                ClassNode.checkAccessFrom(symbol),
                this,
                name);
    }

    @Override
    public ClassNode getIterableType()
    {
        return symbol;
    }

    @Override
    public ClassNode getComparableType()
    {
        return getIterableType().getRoot();
    }

    @Override
    public ClassNode getThrowableType()
    {
        return new ClassNode(
                ClassNode.getNameParts(symbol),
                ClassNode.getPackageName(symbol),
                ClassNode.checkAccessFrom(symbol),
                this,
                "");
    }

    @Override
    public Namespace getPackage()
    {
        return getIterableType().getUniverse();
    }

    @Override
    public TypeResolver getEngine()
    {
        return ClassNode.checkAccessFrom(symbol);
    }

    @Override
    public boolean isResolved()
    {
        return false;
    }
}
