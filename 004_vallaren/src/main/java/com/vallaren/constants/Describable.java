package com.vallaren.constants;

/**
 * A member, class scope or value of the type model: each knows the resolver it was made by.
 */
public interface Describable
{
    public abstract TypeResolver getEngine();
}
