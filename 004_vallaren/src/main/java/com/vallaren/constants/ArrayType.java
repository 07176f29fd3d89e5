package com.vallaren.constants;

/**
 * An array type: its element type and number of dimensions. <code>TypeResolver.arrayOf</code>
 * keeps one instance per element type and dimension.
 */
public class ArrayType extends Type
{
    private final Type elementType;
    private final int dimensions;

    ArrayType(TypeResolver registry, Type elementType, int dimensions)
    {
        super(registry);
        this.elementType = elementType;
        this.dimensions = dimensions;
    }

    public Type getElementType()
    {
        return elementType;
    }

    /**
     * The class of an array: an array type is its own class.
     */
    public ArrayType getElementClass()
    {
        return this;
    }

    /**
     * The super class of every array class: the root class.
     */
    public ClassNode getSuperType()
    {
        return getRegistry().getIntegerType();
    }

    public int getDimensions()
    {
        return dimensions;
    }

    public int getTypeCode()
    {
        return 11;
    }

    public String getName()
    {
        return elementType.getName() + suffix();
    }

    public String getFullName()
    {
        return elementType.getFullName() + suffix();
    }

    private String suffix()
    {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < dimensions; i++)
            s.append("[]");
        return s.toString();
    }
}
