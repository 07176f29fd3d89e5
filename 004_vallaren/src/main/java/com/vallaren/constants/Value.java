package com.vallaren.constants;

import com.vallaren.compiler.constants.errors.ConversionException;

public class Value implements TokenKinds, StateCodes, StatusCodes, Describable
{
    int intValue;
    char charValue;
    long longValue;
    float floatValue;
    double doubleValue;
    boolean booleanValue;
    String stringValue = "";
    Type type;
    private TypeResolver engine;

    // 将自身的值转换到指定的类型
    // 类型码：3 byte、4 char、5 short、6 int、7 long、8 float、9 double、10 boolean、12 类
    private Value coerceTo(Type targetType) throws ArithmeticException
    {
        if (targetType  == null) return null;

        if (this.type == null) return null;

        Value value = new Value(engine);
        value.type = targetType;

        switch (this.type.getTypeCode())
        {
            case 2:
                switch (targetType.getTypeCode())
                {
                    case 2:
                        break;

                    case 12:
                        if (((ClassNode)targetType).isSpecialClass()) value.stringValue = decodeLiteral("&96\u000e");
                        break;

                    default:
                        return null;
                }

                break;

            case 3:
            case 5:
            case 6:
                switch (targetType.getTypeCode())
                {
                    case 3:
                        value.intValue = (byte)this.intValue;
                        break;

                    case 4:
                        value.charValue = (char)this.intValue;
                        break;

                    case 5:
                        value.intValue = (short)this.intValue;
                        break;

                    case 6:
                        value.intValue = this.intValue;
                        break;

                    case 7:
                        value.longValue = this.intValue;
                        break;

                    case 8:
                        value.floatValue = this.intValue;
                        break;

                    case 9:
                        value.doubleValue = this.intValue;
                        break;

                    case 12:
                        if (((ClassNode)targetType).isSpecialClass())
                            value.stringValue = String.valueOf(this.intValue);
                        else
                            return null;
                        break;

                    default:
                        break;
                }

                break;

            case 4:
                switch (targetType.getTypeCode())
                {
                    case 3:
                        value.intValue = (byte)this.charValue;
                        break;

                    case 4:
                        value.charValue = this.charValue;
                        break;

                    case 5:
                        value.intValue = (short)this.charValue;
                        break;

                    case 6:
                        value.intValue = this.charValue;
                        break;

                    case 7:
                        value.longValue = this.charValue;
                        break;

                    case 8:
                        value.floatValue = this.charValue;
                        break;

                    case 9:
                        value.doubleValue = this.charValue;
                        break;

                    case 12:
                        if (((ClassNode)targetType).isSpecialClass())
                            value.stringValue = String.valueOf(this.charValue);
                        else
                            return null;
                        break;

                    default:
                        break;
                }

                break;

            case 7:
                switch (targetType.getTypeCode())
                {
                    case 3:
                        value.intValue = (byte)(int)this.longValue;
                        break;

                    case 4:
                        value.charValue = (char)(int)this.longValue;
                        break;

                    case 5:
                        value.intValue = (short)(int)this.longValue;
                        break;

                    case 6:
                        value.intValue = (int)this.longValue;
                        break;

                    case 7:
                        value.longValue = this.longValue;
                        break;

                    case 8:
                        value.floatValue = this.longValue;
                        break;

                    case 9:
                        value.doubleValue = this.longValue;
                        break;

                    case 12:
                        if (((ClassNode)targetType).isSpecialClass())
                            value.stringValue = String.valueOf(this.longValue);
                        else
                            return null;
                        break;

                    default:
                        break;
                }

                break;

            case 8:
                switch (targetType.getTypeCode())
                {
                    case 3:
                        value.intValue = (byte)(int)this.floatValue;
                        break;

                    case 4:
                        value.charValue = (char)(int)this.floatValue;
                        break;

                    case 5:
                        value.intValue = (short)(int)this.floatValue;
                        break;

                    case 6:
                        value.intValue = (int)this.floatValue;
                        break;

                    case 7:
                        value.longValue = (long)this.floatValue;
                        break;

                    case 8:
                        value.floatValue = this.floatValue;
                        break;

                    case 9:
                        value.doubleValue = this.floatValue;
                        break;

                    case 12:
                        if (((ClassNode)targetType).isSpecialClass())
                            value.stringValue = String.valueOf(this.floatValue);
                        else
                            return null;
                        break;

                    default:
                        break;
                }

                break;

            case 9:
                switch (targetType.getTypeCode())
                {
                    case 3:
                        value.intValue = (byte)(int)this.doubleValue;
                        break;

                    case 4:
                        value.charValue = (char)(int)this.doubleValue;
                        break;

                    case 5:
                        value.intValue = (short)(int)this.doubleValue;
                        break;

                    case 6:
                        value.intValue = (int)this.doubleValue;
                        break;

                    case 7:
                        value.longValue = (long)this.doubleValue;
                        break;

                    case 8:
                        value.floatValue = (float)this.doubleValue;
                        break;

                    case 9:
                        value.doubleValue = this.doubleValue;
                        break;

                    case 12:
                        if (((ClassNode)targetType).isSpecialClass())
                            value.stringValue = String.valueOf(this.doubleValue);
                        else
                            return null;
                        break;

                    default:
                        break;
                }

                break;

            case 10:
                switch (targetType.getTypeCode())
                {
                    case 10:
                        value.booleanValue = this.booleanValue;
                        break;

                    case 12:
                        if (((ClassNode)targetType).isSpecialClass())
                            value.stringValue = String.valueOf(this.booleanValue);
                        else
                            return null;
                        break;

                    default:
                        break;
                }

                break;

            case 12:
                switch (targetType.getTypeCode())
                {
                    case 12:
                        if (((ClassNode)this.type).isSpecialClass() && ((ClassNode)targetType).isSpecialClass())
                            value.stringValue = this.stringValue;
                        break;

                    default:
                        return null;
                }

                break;
        }

        return value;
    }


    // 将自身的值转换到指定类型的值
    public Value convertTo(Type targetType) throws ArithmeticException
    {
        try
        {
            return coerceTo(type.castTo(targetType).getType());
        }
        catch (ConversionException e)
        {
            return null;
        }
    }


    // 使用指定的操作符，和另一个值进行二元运算
    public Value applyBinary(int operator, Value operand) throws ArithmeticException
    {
        Value value;
        Value left, right;

        try
        {
            value = new Value(engine);
            value.type = type.applyOperator(operator, operand.getType()).getType();

            left = coerceTo(type.applyOperator(operator, operand.getType()).getOperandType(0));
            right = operand.coerceTo(type.applyOperator(operator, operand.getType()).getOperandType(1));
        }
        catch (ConversionException e)
        {
            return null;
        }

        switch (operator)
        {
            case 0:
                value.booleanValue = left.booleanValue || right.booleanValue;
                break;

            case 1:
                value.booleanValue = left.booleanValue && right.booleanValue;
                break;

            case 2:
                switch (value.type.getTypeCode())
                {
                    case 6:
                        value.intValue = left.intValue | right.intValue;
                        break;

                    case 7:
                        value.longValue = left.longValue | right.longValue;
                        break;

                    case 10:
                        value.booleanValue = left.booleanValue | right.booleanValue;
                        break;

                    default:
                        return null;
                }

                break;

            case 3:
                switch (value.type.getTypeCode())
                {
                    case 6:
                        value.intValue = left.intValue ^ right.intValue;
                        break;

                    case 7:
                        value.longValue = left.longValue ^ right.longValue;
                        break;

                    case 10:
                        value.booleanValue = left.booleanValue ^ right.booleanValue;
                        break;

                    default:
                        return null;
                }

                break;

            case 4:
                switch (value.type.getTypeCode())
                {
                    case 6:
                        value.intValue = left.intValue & right.intValue;
                        break;

                    case 7:
                        value.longValue = left.longValue & right.longValue;
                        break;

                    case 10:
                        value.booleanValue = left.booleanValue & right.booleanValue;
                        break;

                    default:
                        return null;
                }

                break;

            case 5:
                switch (left.type.getTypeCode())
                {
                    case 2:
                        value.booleanValue = right.type.getTypeCode() == 2;
                        break;

                    case 6:
                        value.booleanValue = left.intValue == right.intValue;
                        break;

                    case 7:
                        value.booleanValue = left.longValue == right.longValue;
                        break;

                    case 8:
                        value.booleanValue = left.floatValue == right.floatValue;
                        break;

                    case 9:
                        value.booleanValue = left.doubleValue == right.doubleValue;
                        break;

                    case 10:
                        value.booleanValue = left.booleanValue == right.booleanValue;
                        break;

                    case 12:
                        if (((ClassNode)left.type).isSpecialClass())
                        {
                            switch (right.type.getTypeCode())
                            {
                                case 2:
                                    value.booleanValue = false;
                                    break;

                                case 12:
                                    if (((ClassNode)right.type).isSpecialClass())
                                    {
                                        if (! left.stringValue.equals(right.stringValue))
                                            value.booleanValue= false;
                                        else
                                            return null;
                                    }
                                    else return null;
                                    break;
                            }
                        }
                        break;
                }

                break;

            case 6:
                switch (left.type.getTypeCode())
                {
                    case 2:
                        value.booleanValue = right.type.getTypeCode() != 2;
                        break;

                    case 6:
                        value.booleanValue = left.intValue != right.intValue;
                        break;

                    case 7:
                        value.booleanValue = left.longValue != right.longValue;
                        break;

                    case 8:
                        value.booleanValue = left.floatValue != right.floatValue;
                        break;

                    case 9:
                        value.booleanValue = left.doubleValue != right.doubleValue;
                        break;

                    case 10:
                        value.booleanValue = left.booleanValue != right.booleanValue;
                        break;

                    case 12:
                        if (((ClassNode)left.type).isSpecialClass())
                        {
                            switch (right.type.getTypeCode())
                            {
                                case 2:
                                    value.booleanValue = true;
                                    break;

                                case 12:
                                    if (((ClassNode)right.type).isSpecialClass())
                                    {
                                        if (! left.stringValue.equals(right.stringValue))
                                            value.booleanValue = true;
                                        else
                                            return null;
                                    }
                                    else return null;
                                    break;
                            }
                        }
                        break;
                }

                break;

            case 7:
                switch (left.type.getTypeCode())
                {
                    case 6:
                        value.booleanValue = left.intValue < right.intValue;
                        break;

                    case 7:
                        value.booleanValue = left.longValue < right.longValue;
                        break;

                    case 8:
                        value.booleanValue = left.floatValue < right.floatValue;
                        break;

                    case 9:
                        value.booleanValue = left.doubleValue < right.doubleValue;
                        break;

                    default:
                        return null;
                }

                break;

            case 8:
                switch (left.type.getTypeCode())
                {
                    case 6:
                        value.booleanValue = left.intValue <= right.intValue;
                        break;

                    case 7:
                        value.booleanValue = left.longValue <= right.longValue;
                        break;

                    case 8:
                        value.booleanValue = left.floatValue <= right.floatValue;
                        break;

                    case 9:
                        value.booleanValue = left.doubleValue <= right.doubleValue;
                        break;

                    default:
                        return null;
                }

                break;

            case 9:
                switch (left.type.getTypeCode())
                {
                    case 6:
                        value.booleanValue = left.intValue > right.intValue;
                        break;

                    case 7:
                        value.booleanValue = left.longValue > right.longValue;
                        break;

                    case 8:
                        value.booleanValue = left.floatValue > right.floatValue;
                        break;

                    case 9:
                        value.booleanValue = left.doubleValue > right.doubleValue;
                        break;

                    default:
                        return null;
                }

                break;

            case 10:
                switch (left.type.getTypeCode())
                {
                    case 6:
                        value.booleanValue = left.intValue >= right.intValue;
                        break;

                    case 7:
                        value.booleanValue = left.longValue >= right.longValue;
                        break;

                    case 8:
                        value.booleanValue = left.floatValue >= right.floatValue;
                        break;

                    case 9:
                        value.booleanValue = left.doubleValue >= right.doubleValue;
                        break;

                    default:
                        return null;
                }

                break;

            case 11:
                switch (left.type.getTypeCode())
                {
                    case 6:
                        value.intValue = left.intValue << right.intValue;
                        break;

                    case 7:
                        value.longValue = left.longValue << right.intValue;
                        break;

                    default:
                        return null;
                }

                break;

            case 12:
                switch (left.type.getTypeCode())
                {
                    case 6:
                        value.intValue = left.intValue >> right.intValue;
                        break;

                    case 7:
                        value.longValue = left.longValue >> right.intValue;
                        break;

                    default:
                        return null;
                }

                break;

            case 13:
                switch (left.type.getTypeCode())
                {
                    case 6:
                        value.intValue = left.intValue >>> right.intValue;
                        break;

                    case 7:
                        value.longValue = left.longValue >>> right.intValue;
                        break;

                    default:
                        return null;
                }

                break;

            case 14:
                switch (value.type.getTypeCode())
                {
                    case 6:
                        value.intValue = left.intValue * right.intValue;
                        break;

                    case 7:
                        value.longValue = left.longValue * right.longValue;
                        break;

                    case 8:
                        value.floatValue = left.floatValue * right.floatValue;
                        break;

                    case 9:
                        value.doubleValue = left.doubleValue * right.doubleValue;
                        break;

                    default:
                        return null;
                }

                break;

            case 15:
                switch (value.type.getTypeCode())
                {
                    case 6:
                        value.intValue = left.intValue / right.intValue;
                        break;

                    case 7:
                        value.longValue = left.longValue / right.longValue;
                        break;

                    case 8:
                        value.floatValue = left.floatValue / right.floatValue;
                        break;

                    case 9:
                        value.doubleValue = left.doubleValue / right.doubleValue;
                        break;

                    default:
                        return null;
                }

                break;

            case 16:
                switch (value.type.getTypeCode())
                {
                    case 6:
                        value.intValue = left.intValue % right.intValue;
                        break;

                    case 7:
                        value.longValue = left.longValue % right.longValue;
                        break;

                    case 8:
                        value.floatValue = left.floatValue % right.floatValue;
                        break;

                    case 9:
                        value.doubleValue = left.doubleValue % right.doubleValue;
                        break;

                    default:
                        return null;
                }

                break;

            case 29:
                switch (value.type.getTypeCode())
                {
                    case 6:
                        value.intValue = left.intValue + right.intValue;
                        break;

                    case 7:
                        value.longValue = left.longValue + right.longValue;
                        break;

                    case 8:
                        value.floatValue = left.floatValue + right.floatValue;
                        break;

                    case 9:
                        value.doubleValue = left.doubleValue + right.doubleValue;
                        break;

                    case 12:
                        if (((ClassNode)value.type).isSpecialClass())
                            value.stringValue = left.stringValue + right.stringValue;
                        else
                            return null;
                }

                break;

            case 30:
                switch (value.type.getTypeCode())
                {
                    case 6:
                        value.intValue = left.intValue - right.intValue;
                        break;

                    case 7:
                        value.longValue = left.longValue - right.longValue;
                        break;

                    case 8:
                        value.floatValue = left.floatValue - right.floatValue;
                        break;

                    case 9:
                        value.doubleValue = left.doubleValue - right.doubleValue;
                        break;

                    default:
                        return null;
                }

                break;

            default:
                return null;
        }

        return value;
    }


    // 使用指定的操作符对自身的值进行单目运算
    public Value applyUnary(int operator) throws ArithmeticException
    {
        Value value;
        Value operand;

        try
        {
            value = new Value(engine);
            value.type = type.resolveUnary(operator).getType();

            operand = coerceTo(type.resolveUnary(operator).getOperandType(0));
        }
        catch (ConversionException e)
        {
            return null;
        }

        switch (operator)
        {
            case 35:
                switch (value.type.getTypeCode())
                {
                    case 6:
                        value.intValue = operand.intValue;
                        break;

                    case 7:
                        value.longValue = operand.longValue;
                        break;

                    case 8:
                        value.floatValue = operand.floatValue;
                        break;

                    case 9:
                        value.doubleValue = operand.doubleValue;
                        break;

                    default:
                        return null;
                }

                break;

            case 36:
                switch (value.type.getTypeCode())
                {
                    case 6:
                        value.intValue = -operand.intValue;
                        break;

                    case 7:
                        value.longValue = -operand.longValue;
                        break;

                    case 8:
                        value.floatValue = -operand.floatValue;
                        break;

                    case 9:
                        value.doubleValue = -operand.doubleValue;
                        break;

                    default:
                        return null;
                }

                break;

            case 37:
                switch (value.type.getTypeCode())
                {
                    case 6:
                        value.intValue = ~operand.intValue;
                        value.booleanValue = ! operand.booleanValue;
                        break;

                    case 7:
                        value.longValue = ~operand.longValue;
                        value.booleanValue = ! operand.booleanValue;
                        break;

                    default:
                        return null;
                }

                break;

            case 38:
                value.booleanValue = ! operand.booleanValue;
                break;

            default:
                return null;
        }

        return value;
    }


    // 判断另外两个值中那一个取决于自身为true或false
    public Value select(Value trueValue, Value falseValue) throws ArithmeticException
    {
        Value value, trueOperand, falseOperand;
        Value condition;

        try
        {
            value = new Value(engine);
            value.type = type.applyTernary(trueValue, falseValue).getType();
            new Value(engine).type = type.applyTernary(trueValue, falseValue).getType();

            condition = coerceTo(type.applyTernary(trueValue, falseValue).getOperandType(0));
            trueOperand = trueValue.coerceTo(type.applyTernary(trueValue, falseValue).getOperandType(1));
            falseOperand = falseValue.coerceTo(type.applyTernary(trueValue, falseValue).getOperandType(2));
        }
        catch (ConversionException e)
        {
            return null;
        }

        if (condition.booleanValue)
            switch (trueOperand.getType().getTypeCode())
            {
                case 3:
                case 5:
                case 6:
                    value.intValue = trueOperand.intValue;
                    break;

                case 4:
                    value.charValue = trueOperand.charValue;
                    break;

                case 7:
                    value.longValue = trueOperand.longValue;
                    break;

                case 8:
                    value.floatValue = trueOperand.floatValue;
                    break;

                case 9:
                    value.doubleValue = trueOperand.doubleValue;
                    break;

                case 10:
                    value.booleanValue = trueOperand.booleanValue;
                    break;

                case 12:
                    if (((ClassNode)trueOperand.type).isSpecialClass())
                        value.stringValue = trueOperand.stringValue;
                    else
                        return null;
            }
        else
            switch (falseOperand.getType().getTypeCode())
            {
                case 3:
                case 5:
                case 6:
                    value.intValue = falseOperand.intValue;
                    break;

                case 4:
                    value.charValue = falseOperand.charValue;
                    break;

                case 7:
                    value.longValue = falseOperand.longValue;
                    break;

                case 8:
                    value.floatValue = falseOperand.floatValue;
                    break;

                case 9:
                    value.doubleValue = falseOperand.doubleValue;
                    break;

                case 10:
                    value.booleanValue = falseOperand.booleanValue;
                    break;

                case 12:
                    if (((ClassNode)falseOperand.type).isSpecialClass())
                        value.stringValue = falseOperand.stringValue;
                    else
                        return null;
            }

        return value.coerceTo(value.getType());
    }


    // 获取布尔值
    public boolean asBoolean()
    {
        return booleanValue;
    }


    // 获取整数值
    public int asInt()
    {
        if (type == engine.getCharType())
            return charValue;
        else
            return intValue;
    }


    // 获取数据类型
    public Type getType()
    {
        return type;
    }


    // 获取解析引擎
    public TypeResolver getEngine()
    {
        return engine;
    }


    Value(TypeResolver engine)
    {
        this.engine = engine;
    }


    public String toString()
    {
        switch (type.getTypeCode())
        {
            case 2:
                return decodeLiteral("&96\u000e");

            case 3:
            case 5:
            case 6:
                return String.valueOf(intValue);

            case 4:
                return String.valueOf(charValue);

            case 7:
                return String.valueOf(longValue);

            case 8:
                return String.valueOf(floatValue);

            case 9:
                return String.valueOf(doubleValue);

            case 10:
                return String.valueOf(booleanValue);

            case 12:
                if (((ClassNode)type).isSpecialClass())
                    return stringValue;
        }

        return "";
    }

    private static String decodeLiteral(String literal)
    {
        // 解密一个文本
        char[] ca1 = literal.toCharArray();
        char[] ca2 = "7CI!)!-mP".toCharArray();

        int c;
        int i, n;

        int len = ca1.length;
        int keyLen = ca2.length;

        for (i = 0; i < len; i++)
        {
            n = i % keyLen;
            c = ca1[i] - ca2[n];

            if (c <= 0) c += 127;

            ca1[i] = (char)c;
        }

        return new String(ca1);
    }
}
