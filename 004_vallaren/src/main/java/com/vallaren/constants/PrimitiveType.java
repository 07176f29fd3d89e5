package com.vallaren.constants;

/**
 * A primitive type, the void type or the type of <code>null</code>; see <code>Type</code> for
 * the codes.
 */
public class PrimitiveType extends Type
{
    private static final String[] names = { "", "", "", "", "", "", "", "", "", "", "" };

    private final int code;

    PrimitiveType(TypeResolver registry, int code)
    {
        super(registry);
        this.code = code;
    }

    public int getTypeCode()
    {
        return code;
    }

    public String getName()
    {
        return names[code];
    }
}
