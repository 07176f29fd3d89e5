package com.vallaren.constants;

import com.vallaren.compiler.constants.errors.ConversionException;

/**
 * A type of the Java type model: a primitive type (<code>PrimitiveType</code>), an array type
 * (<code>ArrayType</code>) or a class (<code>ClassNode</code>). Type codes: 1 void, 2 null,
 * 3 byte, 4 char, 5 short, 6 int, 7 long, 8 float, 9 double, 10 boolean, 11 array, 12 class.
 * Operator codes (as <code>Value</code> evaluates them): 0 ||, 1 &&, 2 |, 3 ^, 4 &, 5 ==,
 * 6 !=, 7 &lt;, 8 &lt;=, 9 &gt;, 10 &gt;=, 11 &lt;&lt;, 12 &gt;&gt;, 13 &gt;&gt;&gt;, 14 *,
 * 15 /, 16 %, 29 +, 30 -; unary 35 +, 36 -, 37 ~, 38 !.
 */
public abstract class Type
{
    private final TypeResolver registry;

    /**
     * The typing of one operation: the type of its result and the type each operand is
     * converted to before the operation.
     */
    public static class Operation
    {
        private final Type type;
        private final Type[] operands;

        Operation(Type type, Type[] operands)
        {
            this.type = type;
            this.operands = operands;
        }

        public Type getType() { return type; }


        public Type getOperandType(int i) { return operands[i]; }
    }

    protected Type(TypeResolver registry)
    {
        this.registry = registry;
    }

    public abstract int getTypeCode();

    public abstract String getName();

    public String getFullName()
    {
        return getName();
    }

    public String toString()
    {
        return getFullName();
    }

    protected TypeResolver getRegistry()
    {
        return registry;
    }

    private static boolean isNumeric(int code)
    {
        return code >= 3 && code <= 9;
    }

    private static boolean isIntegral(int code)
    {
        return code >= 3 && code <= 7;
    }

    private static boolean isReference(int code)
    {
        return code == 2 || code == 11 || code == 12;
    }

    /** Widening of one primitive type code to another (equal codes included). */
    private static boolean widens(int from, int to)
    {
        if (from == to)
            return true;
        switch (from)
        {
            case 3: return to == 5 || (to >= 6 && to <= 9);
            case 4:
            case 5: return to >= 6 && to <= 9;
            case 6: return to >= 7 && to <= 9;
            case 7: return to == 8 || to == 9;
            case 8: return to == 9;
            default: return false;
        }
    }

    /**
     * Whether a value of the given type may be assigned to this type without a cast.
     */
    public boolean accepts(Type from)
    {
        if (from == null)
            return false;
        if (from == this)
            return true;
        int to = getTypeCode();
        int code = from.getTypeCode();
        if (isNumeric(to) && isNumeric(code))
            return widens(code, to);
        if (to == 12)
        {
            if (code == 2)
                return true;
            if (code == 12)
                return ((ClassNode) from).isWithin((ClassNode) this);
            return code == 11 && ((ClassNode) this).isObjectClass();
        }
        if (to == 11)
        {
            if (code == 2)
                return true;
            if (code != 11)
                return false;
            ArrayType a = (ArrayType) this;
            ArrayType b = (ArrayType) from;
            if (a.getDimensions() != b.getDimensions())
                return false;
            Type x = a.getElementType();
            Type y = b.getElementType();
            return x == y || (x.getTypeCode() == 12 && y.getTypeCode() == 12 && x.accepts(y));
        }
        return to == code && to != 12 && to != 11;
    }

    public boolean isSubtypeOf(Type other)
    {
        return other.accepts(this);
    }

    /** Unary numeric promotion: byte, short and char become int. */
    private Type promote(Type t)
    {
        int code = t.getTypeCode();
        if (code >= 3 && code <= 5)
            return registry.getIntType();
        return t;
    }

    /** Binary numeric promotion of two numeric types. */
    private Type promote(Type a, Type b)
    {
        int x = a.getTypeCode();
        int y = b.getTypeCode();
        if (x == 9 || y == 9)
            return registry.getDoubleType();
        if (x == 8 || y == 8)
            return registry.getFloatType();
        if (x == 7 || y == 7)
            return registry.getLongType();
        return registry.getIntType();
    }

    private boolean isStringType()
    {
        return getTypeCode() == 12 && ((ClassNode) this).isSpecialClass();
    }

    /**
     * The typing of a cast of this type to the target type.
     */
    public Operation castTo(Type target) throws ConversionException
    {
        int from = getTypeCode();
        int to = target.getTypeCode();
        boolean ok;
        if (isNumeric(from) && isNumeric(to))
            ok = true;
        else if (from == 10 || to == 10)
            ok = from == to;
        else if (isReference(from) && isReference(to))
            ok = to != 2 && (target.accepts(this) || accepts(target));
        else
            ok = false;
        if (!ok)
            throw new ConversionException();
        return new Operation(target, new Type[] { this });
    }

    /**
     * The typing of the binary operator with this type as the left operand.
     */
    public Operation applyOperator(int operator, Type right) throws ConversionException
    {
        int x = getTypeCode();
        int y = right.getTypeCode();
        Type bool = registry.getBooleanType();
        switch (operator)
        {
            case 0:
            case 1:
                if (x == 10 && y == 10)
                    return new Operation(bool, new Type[] { bool, bool });
                break;
            case 2:
            case 3:
            case 4:
                if (x == 10 && y == 10)
                    return new Operation(bool, new Type[] { bool, bool });
                if (isIntegral(x) && isIntegral(y))
                {
                    Type t = promote(this, right);
                    return new Operation(t, new Type[] { t, t });
                }
                break;
            case 5:
            case 6:
                if (isNumeric(x) && isNumeric(y))
                {
                    Type t = promote(this, right);
                    return new Operation(bool, new Type[] { t, t });
                }
                if (x == 10 && y == 10)
                    return new Operation(bool, new Type[] { bool, bool });
                if (isReference(x) && isReference(y) && (accepts(right) || right.accepts(this)))
                    return new Operation(bool, new Type[] { this, right });
                break;
            case 7:
            case 8:
            case 9:
            case 10:
                if (isNumeric(x) && isNumeric(y))
                {
                    Type t = promote(this, right);
                    return new Operation(bool, new Type[] { t, t });
                }
                break;
            case 11:
            case 12:
            case 13:
                if (isIntegral(x) && isIntegral(y))
                {
                    Type t = promote(this);
                    return new Operation(t, new Type[] { t, promote(right) });
                }
                break;
            case 29:
                if (isStringType() || right.isStringType())
                {
                    Type s = isStringType() ? this : right;
                    if (x != 1 && y != 1)
                        return new Operation(s, new Type[] { s, s });
                    break;
                }
                // fall through: numeric addition
            case 14:
            case 15:
            case 16:
            case 30:
                if (isNumeric(x) && isNumeric(y))
                {
                    Type t = promote(this, right);
                    return new Operation(t, new Type[] { t, t });
                }
                break;
        }
        throw new ConversionException();
    }

    /**
     * The typing of the unary operator applied to this type.
     */
    public Operation resolveUnary(int operator) throws ConversionException
    {
        int x = getTypeCode();
        switch (operator)
        {
            case 35:
            case 36:
                if (isNumeric(x))
                {
                    Type t = promote(this);
                    return new Operation(t, new Type[] { t });
                }
                break;
            case 37:
                if (isIntegral(x))
                {
                    Type t = promote(this);
                    return new Operation(t, new Type[] { t });
                }
                break;
            case 38:
                if (x == 10)
                    return new Operation(this, new Type[] { this });
                break;
        }
        throw new ConversionException();
    }

    /**
     * The typing of <code>cond ? a : b</code> with this type as the condition's type.
     */
    public Operation applyTernary(Value a, Value b) throws ConversionException
    {
        if (getTypeCode() != 10)
            throw new ConversionException();
        Type x = a.getType();
        Type y = b.getType();
        Type t;
        if (x == y)
            t = x;
        else if (isNumeric(x.getTypeCode()) && isNumeric(y.getTypeCode()))
            t = promote(x, y);
        else if (x.accepts(y))
            t = x;
        else if (y.accepts(x))
            t = y;
        else
            throw new ConversionException();
        return new Operation(t, new Type[] { this, t, t });
    }
}
