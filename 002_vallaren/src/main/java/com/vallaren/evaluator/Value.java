/*
 * Holds one compile-time constant as a type plus a set of value slots, and folds unary, binary,
 * cast and selection operations on such constants into new Values. Each public operation first
 * asks the operand's type, through emitBinary, emitAccess, emitCast or emitJoinConstants, for the
 * operand and result types. It converts the operands with coerceTo, then computes into a fresh
 * Value by switching on the opcode and a type kind. A null return means the operation was not
 * folded, including whenever type resolution throws InvalidEvaluatorResolution. The static package
 * accessors at the end let other evaluator classes build and read Values directly, so a type set
 * with writeType must be matched by a write to the slot that readers pick for that kind.
 */
package com.vallaren.evaluator;

import com.vallaren.errors.InvalidEvaluatorResolution;

/**
 * A typed constant value and the operations used to evaluate expressions on it.
 * Type kinds used below: 3 byte, 4 char, 5 short, 6 int, 7 long, 8 float,
 * 9 double, 10 boolean, 12 class.
 */
public class Value implements Opcodes, Flags, TokenKinds,
        EnvironmentHolder {

    /**
     * Only the slot that matches the kind of type carries the value; byte, short and int kinds (3,
     * 5, 6) all keep theirs in intValue, and readers choose the slot by kind, so the other slots
     * are ignored.
     */
    private boolean booleanValue;
    private char charValue;

    private double doubleValue;
    private float floatValue;
    private int intValue;
    private long longValue;
    /**
     * Set to an empty string by the constructor rather than null; only String-class values and the
     * kind 2 conversions fill it with real content.
     */
    private String stringValue;

    /**
     * Passed unchanged to every Value derived from this one; getIndexValue compares type against
     * this environment's char type.
     */
    private TypeEnvironment           context;
    private Type type;

    /**
     * Opcodes map as 0 ||, 1 &&, 2 |, 3 ^, 4 &, 5 ==, 6 !=, 7 <, 8 <=, 9 >, 10 >=, 11 <<, 12 >>,
     * 13 >>>, 14 *, 15 /, 16 %, 29 + and 30 -; any other opcode returns null. Integer division or
     * remainder by zero throws Java's ArithmeticException, which this method lets propagate.
     */
    public Value evaluateBinary(int opcode,Value that) throws ArithmeticException {
        Value result = null;
        Value value1 = null;
        Value value2 = null;
        try {
            // The result is created before resolution, so if any emitBinary call throws, the
            // partial result is discarded and null is returned.
            result = new Value(this.context);
            result.type = this.type.emitBinary(opcode,that.type).getResultType();
            // Both operands are converted to the operand types chosen by emitBinary, so the
            // arithmetic below always reads one common slot from each operand.
            value1 = coerceTo(this.type.emitBinary(opcode,that.type).getOperand(0));
            value2 = that.coerceTo(this.type.emitBinary(opcode,that.type).getOperand(1));
        } catch (InvalidEvaluatorResolution appFailure) {
            return null;
        }
        switch(opcode) {
            // Both operands are already constants, so || and && need no short-circuit; they read
            // only the boolean slots.
            case 0: {
                result.booleanValue = value1.booleanValue||value2.booleanValue;
                break;
            } case 1: {
                result.booleanValue = value1.booleanValue&&value2.booleanValue;
                break;
            } case 2: {
                // Bitwise operators dispatch on the result kind and support only boolean, int and
                // long; for example, int 6 | 3 gives 7, 6 ^ 3 gives 5 and 6 & 3 gives 2.
                switch (result.type.getKind()) {
                    case 10: {
                        result.booleanValue = value1.booleanValue|value2.booleanValue; break;
                    } case 6: {
                        result.intValue = value1.intValue|value2.intValue; break;
                    } case 7: {
                        result.longValue = value1.longValue|value2.longValue; break;
                    } default: {
                        return null;
                    }
                }
                break;
            } case 3: {
                switch (result.type.getKind()) {
                    case 10: {
                        result.booleanValue = value1.booleanValue^value2.booleanValue; break;
                    } case 6: {
                        result.intValue = value1.intValue^value2.intValue; break;
                    } case 7: {
                        result.longValue = value1.longValue^value2.longValue; break;
                    } default: {
                        return null;
                    }
                }
                break;
            } case 4: {
                switch (result.type.getKind()) {
                    case 10: {
                        result.booleanValue = value1.booleanValue&value2.booleanValue; break;
                    } case 6: {
                        result.intValue = value1.intValue&value2.intValue; break;
                    } case 7: {
                        result.longValue = value1.longValue&value2.longValue; break;
                    } default: {
                        return null;
                    }
                }
                break;
            } case 5: {
                // Equality dispatches on the kind of the converted first operand rather than the
                // result kind, because the result is always boolean. A kind 2 operand equals only
                // another kind 2 operand.
                switch (value1.type.getKind()) {
                    case 10: {
                        result.booleanValue = value1.booleanValue==value2.booleanValue; break;
                    } case 6: {
                        result.booleanValue = value1.intValue==value2.intValue; break;
                    } case 7: {
                        result.booleanValue = value1.longValue==value2.longValue; break;
                    } case 8: {
                        result.booleanValue = value1.floatValue==value2.floatValue; break;
                    } case 9: {
                        result.booleanValue = value1.doubleValue==value2.doubleValue; break;
                    } case 2: {
                        result.booleanValue = value2.type.getKind()==2; break;
                    } case 12: {
                        // For a String first operand, a kind 2 second operand gives false, and two
                        // String operands with different contents give false. Two equal String
                        // contents return null, so that comparison is left unfolded.
                        if (((ClassSymbol)value1.type).isStringClass()) {
                            switch (value2.type.getKind()) {
                                case 2: result.booleanValue = false; break;
                                case 12: {
                                    if (((ClassSymbol)value2.type).isStringClass()) {
                                        if (value1.stringValue.equals(value2.stringValue)) return null;
                                        result.booleanValue = false;
                                    } else return null; break;
                                }
                                default:;
                            }
                        }
                        break;
                    } default:;
                }
                break;
            } case 6: {
                // Mirrors the equality cases with the boolean results inverted; equal String
                // contents again return null.
                switch (value1.type.getKind()) {
                    case 10: {
                        result.booleanValue = value1.booleanValue!=value2.booleanValue; break;
                    } case 6: {
                        result.booleanValue = value1.intValue!=value2.intValue; break;
                    } case 7: {
                        result.booleanValue = value1.longValue!=value2.longValue; break;
                    } case 8: {
                        result.booleanValue = value1.floatValue!=value2.floatValue; break;
                    } case 9: {
                        result.booleanValue = value1.doubleValue!=value2.doubleValue; break;
                    } case 2: {
                        result.booleanValue = value2.type.getKind()!=2; break;
                    } case 12: {
                        if (((ClassSymbol)value1.type).isStringClass()) {
                            switch (value2.type.getKind()) {
                                case 2: result.booleanValue = true; break;
                                case 12: {
                                    if (((ClassSymbol)value2.type).isStringClass()) {
                                        if (value1.stringValue.equals(value2.stringValue)) return null;
                                        result.booleanValue = true;
                                    } else return null; break;
                                }
                                default:;
                            }
                        }
                        break;
                    } default:;
                } break;
            } case 7: {
                // Relational operators accept only kinds 6 through 9 after conversion; any other
                // operand kind returns null. For example, int 3 < 5 stores true.
                switch (value1.type.getKind()) {
                    case 6: {
                        result.booleanValue = value1.intValue<value2.intValue; break;
                    } case 7: {
                        result.booleanValue = value1.longValue<value2.longValue; break;
                    } case 8: {
                        result.booleanValue = value1.floatValue<value2.floatValue; break;
                    } case 9: {
                        result.booleanValue = value1.doubleValue<value2.doubleValue; break;
                    } default: return null;
                } break;
            } case 8: {
                switch (value1.type.getKind()) {
                    case 6: {
                        result.booleanValue = value1.intValue<=value2.intValue; break;
                    } case 7: {
                        result.booleanValue = value1.longValue<=value2.longValue; break;
                    } case 8: {
                        result.booleanValue = value1.floatValue<=value2.floatValue; break;
                    } case 9: {
                        result.booleanValue = value1.doubleValue<=value2.doubleValue; break;
                    } default: return null;
                } break;
            } case 9: {
                switch (value1.type.getKind()) {
                    case 6: {
                        result.booleanValue = value1.intValue>value2.intValue; break;
                    } case 7: {
                        result.booleanValue = value1.longValue>value2.longValue; break;
                    } case 8: {
                        result.booleanValue = value1.floatValue>value2.floatValue; break;
                    } case 9: {
                        result.booleanValue = value1.doubleValue>value2.doubleValue; break;
                    } default: return null;
                } break;
            } case 10: {
                switch (value1.type.getKind()) {
                    case 6: {
                        result.booleanValue = value1.intValue>=value2.intValue; break;
                    } case 7: {
                        result.booleanValue = value1.longValue>=value2.longValue; break;
                    } case 8: {
                        result.booleanValue = value1.floatValue>=value2.floatValue; break;
                    } case 9: {
                        result.booleanValue = value1.doubleValue>=value2.doubleValue; break;
                    } default: return null;
                } break;
            } case 11: {
                // The shift distance always comes from the second operand's intValue, even for
                // long shifts. Java masks it to the low 5 bits for int and 6 bits for long, so int
                // 1 << 33 gives 2.
                switch (value1.type.getKind()) {
                    case 6: {
                        result.intValue = value1.intValue<<value2.intValue; break;
                    } case 7: {
                        result.longValue = value1.longValue<<value2.intValue; break;
                    } default: return null;
                } break;
            } case 12: {
                switch (value1.type.getKind()) {
                    case 6: {
                        result.intValue = value1.intValue>>value2.intValue; break;
                    } case 7: {
                        result.longValue = value1.longValue>>value2.intValue; break;
                    } default: return null;
                } break;
            } case 13: {
                switch (value1.type.getKind()) {
                    case 6: {
                        result.intValue = value1.intValue>>>value2.intValue; break;
                    } case 7: {
                        result.longValue = value1.longValue>>>value2.intValue; break;
                    } default: return null;
                } break;
            } case 14: {
                // Arithmetic dispatches on the result kind, and int and long overflow wraps as in
                // Java; for example, Integer.MAX_VALUE * 2 stores -2.
                switch (result.type.getKind()) {
                    case 6: {
                        result.intValue = value1.intValue*value2.intValue; break;
                    } case 7: {
                        result.longValue = value1.longValue*value2.longValue; break;
                    } case 8: {
                        result.floatValue = value1.floatValue*value2.floatValue; break;
                    } case 9: {
                        result.doubleValue = value1.doubleValue*value2.doubleValue; break;
                    } default: return null;
                } break;
            } case 15: {
                switch (result.type.getKind()) {
                    case 6: {
                        // Integer division truncates toward zero, so 7 / 2 gives 3. Float and
                        // double division by zero give infinity or NaN instead of throwing.
                        result.intValue = value1.intValue/value2.intValue; break;
                    } case 7: {
                        result.longValue = value1.longValue/value2.longValue; break;
                    } case 8: {
                        result.floatValue = value1.floatValue/value2.floatValue; break;
                    } case 9: {
                        result.doubleValue = value1.doubleValue/value2.doubleValue; break;
                    } default: return null;
                } break;
            } case 16: {
                switch (result.type.getKind()) {
                    case 6: {
                        // The remainder takes the sign of the dividend, so -7 % 2 gives -1.
                        result.intValue = value1.intValue%value2.intValue; break;
                    } case 7: {
                        result.longValue = value1.longValue%value2.longValue; break;
                    } case 8: {
                        result.floatValue = value1.floatValue%value2.floatValue; break;
                    } case 9: {
                        result.doubleValue = value1.doubleValue%value2.doubleValue; break;
                    } default: return null;
                } break;
            } case 29: {
                // Besides numeric addition, a String-class result concatenates the two string
                // slots; a result of any other class kind returns null.
                switch (result.type.getKind()) {
                    case 6: {
                        result.intValue = value1.intValue+value2.intValue; break;
                    } case 7: {
                        result.longValue = value1.longValue+value2.longValue; break;
                    } case 8: {
                        result.floatValue = value1.floatValue+value2.floatValue; break;
                    } case 9: {
                        result.doubleValue = value1.doubleValue+value2.doubleValue; break;
                    } case 12: {
                        if (((ClassSymbol)result.type).isStringClass())
                            result.stringValue = value1.stringValue+value2.stringValue;
                        else return null;
                    } default:
                }
                break;
            } case 30: {
                switch (result.type.getKind()) {
                    case 6: {
                        result.intValue = value1.intValue-value2.intValue; break;
                    } case 7: {
                        result.longValue = value1.longValue-value2.longValue; break;
                    } case 8: {
                        result.floatValue = value1.floatValue-value2.floatValue; break;
                    } case 9: {
                        result.doubleValue = value1.doubleValue-value2.doubleValue; break;
                    } default: return null;
                } break;
            } default: return null;
        }
        return result;
    }

    /**
     * emitCast picks the target type and coerceTo performs the conversion; for example, if that
     * target is kind 6, a double 3.9 becomes 3. A resolution failure returns null.
     */
    public Value convertTo(Type toType) throws ArithmeticException {
        try {
            return this.coerceTo(this.type.emitCast(toType).getResultType());
        } catch (InvalidEvaluatorResolution appFailure) {
            return null;
        }
    }

    /**
     * Selects between the constants v and w using the boolean slot of this, after converting all
     * three to the operand types from emitJoinConstants. The chosen branch is copied into a Value
     * of the join's value type, then converted to its result type.
     */
    public Value assign(Value v,Value w) throws ArithmeticException {
        Value x = null;
        Value value1 = null;
        Value value2 = null;
        Value value3 = null;
        Value value4 = null;
        try {
            x = new Value(this.context);
            // Each piece comes from a separate emitJoinConstants call with the same arguments, and
            // any of them throwing returns null.
            x.type = this.type.emitJoinConstants(v,w).getValueType();
            value4 = new Value(this.context);
            value4.type = this.type.emitJoinConstants(v,w).getResultType();
            value1 = coerceTo(this.type.emitJoinConstants(v,w).getOperand(0));
            value2 = v.coerceTo(this.type.emitJoinConstants(v,w).getOperand(1));
            value3 = w.coerceTo(this.type.emitJoinConstants(v,w).getOperand(2));
        } catch (InvalidEvaluatorResolution appFailure) {
            return null;
        }
        // A true condition copies from the converted v, otherwise from the converted w. For kind 2
        // or any unlisted kind nothing is copied, and x keeps its initial slots.
        if (value1.booleanValue)
            switch (value2.getType().getKind()) {
                // Kinds 3, 5 and 6 share the intValue slot on the result; kind 4 fills charValue
                // and intValue.
                case 3: case 5: case 6: {
                    x.intValue = value2.intValue;
                    break;
                } case 4: {
                    x.charValue = value2.charValue;
                    x.intValue = value2.charValue;
                    break;
                } case 7: {
                    x.longValue = value2.longValue;
                    break;
                } case 8: {
                    x.floatValue = value2.floatValue;
                    break;
                } case 9: {
                    x.doubleValue = value2.doubleValue;
                    break;
                } case 10: {
                    x.booleanValue = value2.booleanValue;
                    break;
                } case 12: {
                    if (((ClassSymbol)value2.type).isStringClass()) {
                        x.stringValue = value2.stringValue;
                    } else return null;
                    break;
                } default:;
            }
        else
            switch (value3.getType().getKind()) {
                // Mirrors the true branch slot for slot, using the converted w.
                case 3: case 5: case 6: {
                    x.intValue = value3.intValue;
                    break;
                } case 4: {
                    x.charValue = value3.charValue;
                    x.intValue = value3.charValue;
                    break;
                } case 7: {
                    x.longValue = value3.longValue;
                    break;
                } case 8: {
                    x.floatValue = value3.floatValue;
                    break;
                } case 9: {
                    x.doubleValue = value3.doubleValue;
                    break;
                } case 10: {
                    x.booleanValue = value3.booleanValue;
                    break;
                } case 12: {
                    if (((ClassSymbol)value3.type).isStringClass()) {
                        x.stringValue = value3.stringValue;
                    } else return null;
                    break;
                } default:;
            }
        // The final coerceTo converts the result from the value type to the result type, so kinds 3
        // and 5 are narrowed again. The returned object is a new Value, not x.
        return x.coerceTo(value4.getType());
    }

    /**
     * Opcodes map as 38 logical not, 36 negation, 37 bitwise complement and 35 unary plus; the
     * operand is first converted to the type chosen by emitAccess.
     */
    public Value evaluateUnary(int opcode) throws ArithmeticException {
        Value result = null;
        Value value1 = null;
        try {
            result = new Value(this.context);
            result.type = this.type.emitAccess(opcode).getResultType();
            value1 = coerceTo(type.emitAccess(opcode).getOperand(0));
        } catch (InvalidEvaluatorResolution appFailure) {
            return null;
        }
        switch (opcode) {
            case 38: {
                result.booleanValue = !value1.booleanValue;
                break;
            } case 36: {
                // Negation follows Java wraparound, so negating Integer.MIN_VALUE returns
                // Integer.MIN_VALUE.
                switch (result.type.getKind()) {
                    case 6: {
                        result.intValue = -value1.intValue; break;
                    } case 7: {
                        result.longValue = -value1.longValue; break;
                    } case 8: {
                        result.floatValue = -value1.floatValue; break;
                    } case 9: {
                        result.doubleValue = -value1.doubleValue; break;
                    } default: return null;
                } break;
            } case 37: {
                // Complement supports only int and long results; for example, ~5 gives -6.
                switch (result.type.getKind()) {
                    case 6: {
                        result.intValue = ~value1.intValue; result.booleanValue = !value1.booleanValue; break;
                    } case 7: {
                        result.longValue = ~value1.longValue; result.booleanValue = !value1.booleanValue; break;
                    }
                    default: return null;
                } break;
            } case 35: {
                // Unary plus copies the numeric slot unchanged and rejects non-numeric result
                // kinds with null.
                switch (result.type.getKind()) {
                    case 6: {
                        result.intValue = value1.intValue; break;
                    } case 7: {
                        result.longValue = value1.longValue; break;
                    } case 8: {
                        result.floatValue = value1.floatValue; break;
                    } case 9: {
                        result.doubleValue = value1.doubleValue; break;
                    } default: return null;
                } break;
            } default: return null;
        }
        return result;
    }

    /**
     * The outer switch selects the source slot by this value's kind, and the inner switch writes
     * the target slot for toType. It returns null if either type is null or the pair is rejected.
     * A target kind missing from an inner switch leaves the new Value's slots at their defaults.
     */
    private Value coerceTo(Type toType) throws ArithmeticException {
        if (toType==null)
            return null;
        if (this.type==null)
            return null;
        Value value = new Value(this.context);
        value.type = toType;
        switch (this.type.getKind()) {
            // A kind 2 source converts only to kind 2, which copies nothing, or to the String
            // class, which gets a fixed decoded string.
            case 2: {
                switch (toType.getKind()) {
                    case 2: break;
                    case 12: {
                        if (((ClassSymbol)toType).isStringClass()) {
                            value.stringValue = decodeString("R(,\u0018");
                        }
                        break;
                    }
                    default: return null;
                } break;
            } case 3: case 5: case 6: {
                switch (toType.getKind()) {
                    // Byte and short targets are narrowed and then stored widened in intValue; for
                    // example, int 300 to kind 3 gives 44, and 70000 to kind 5 gives 4464.
                    case 3: value.intValue = (byte)this.intValue; break;
                    case 5: value.intValue = (short)this.intValue; break;
                    case 6: value.intValue = this.intValue; break;
                    // A char target fills only charValue, so getIndexValue relies on the type
                    // being the environment's char type to read it back.
                    case 4: value.charValue = (char)this.intValue; break;
                    case 7: value.longValue = this.intValue; break;
                    case 8: value.floatValue = this.intValue; break;
                    case 9: value.doubleValue = this.intValue; break;
                    case 12: {
                        if (((ClassSymbol)toType).isStringClass()) {
                            value.stringValue = String.valueOf(this.intValue);
                        } else {
                            return null;
                        }
                        break;
                    }
                } break;
            } case 4: {
                switch (toType.getKind()) {
                    // A char source is read as an unsigned 16-bit value; for example, char 200 to
                    // kind 3 gives -56, while 'A' stays 65.
                    case 3: value.intValue = (byte)this.charValue; break;
                    case 5: value.intValue = (short)this.charValue; break;
                    case 6: value.intValue = this.charValue; break;
                    case 4: value.charValue = this.charValue; break;
                    case 7: value.longValue = this.charValue; break;
                    case 8: value.floatValue = this.charValue; break;
                    case 9: value.doubleValue = this.charValue; break;
                    case 12: {
                        if (((ClassSymbol)toType).isStringClass()) {
                            value.stringValue = String.valueOf(this.charValue);
                        } else {
                            return null;
                        }
                        break;
                    }
                } break;
            } case 7: {
                switch (toType.getKind()) {
                    // Narrowing from long keeps the low bits; for example, 4294967297L to kind 6
                    // gives 1.
                    case 3: value.intValue = (byte)this.longValue; break;
                    case 5: value.intValue = (short)this.longValue; break;
                    case 6: value.intValue = (int)this.longValue; break;
                    case 4: value.charValue = (char)this.longValue; break;
                    case 7: value.longValue = this.longValue; break;
                    case 8: value.floatValue = this.longValue; break;
                    case 9: value.doubleValue = this.longValue; break;
                    case 12: {
                        if (((ClassSymbol)toType).isStringClass()) {
                            value.stringValue = String.valueOf(this.longValue);
                        } else {
                            return null;
                        }
                        break;
                    }
                } break;
            } case 8: {
                switch (toType.getKind()) {
                    // Float and double to integral kinds use Java casts: NaN becomes 0,
                    // out-of-range values clamp at the int or long bounds before any further byte,
                    // short or char narrowing.
                    case 3: value.intValue = (byte)this.floatValue; break;
                    case 5: value.intValue = (short)this.floatValue; break;
                    case 6: value.intValue = (int)this.floatValue; break;
                    case 4: value.charValue = (char)this.floatValue; break;
                    case 7: value.longValue = (long)this.floatValue; break;
                    case 8: value.floatValue = this.floatValue; break;
                    case 9: value.doubleValue = this.floatValue; break;
                    case 12: {
                        if (((ClassSymbol)toType).isStringClass()) {
                            value.stringValue = String.valueOf(this.floatValue);
                        } else {
                            return null;
                        }
                        break;
                    }
                } break;
            } case 9: {
                switch (toType.getKind()) {
                    case 3: value.intValue = (byte)this.doubleValue; break;
                    case 5: value.intValue = (short)this.doubleValue; break;
                    case 6: value.intValue = (int)this.doubleValue; break;
                    case 4: value.charValue = (char)this.doubleValue; break;
                    case 7: value.longValue = (long)this.doubleValue; break;
                    case 8: value.floatValue = (float)this.doubleValue; break;
                    case 9: value.doubleValue = this.doubleValue; break;
                    case 12: {
                        if (((ClassSymbol)toType).isStringClass()) {
                            value.stringValue = String.valueOf(this.doubleValue);
                        } else {
                            return null;
                        }
                        break;
                    }
                } break;
            } case 10: {
                // A boolean converts only to boolean or to the String class, where it becomes
                // "true" or "false".
                switch (toType.getKind()) {
                    case 10: value.booleanValue = this.booleanValue; break;
                    case 12: {
                        if (((ClassSymbol)toType).isStringClass()) {
                            value.stringValue = String.valueOf(this.booleanValue);
                        } else {
                            return null;
                        }
                        break;
                    }
                } break;
            } case 12: {
                // Between class kinds, the string slot is copied only when both types are the
                // String class. Otherwise the new Value keeps the constructor's initial string.
                switch (toType.getKind()) {
                    case 12: {
                        if (((ClassSymbol)this.type).isStringClass() && ((ClassSymbol)toType).isStringClass()) {
                            value.stringValue = this.stringValue;
                        }
                        break;
                    }
                    default: return null;
                } break;
                 } default:;
        } return value;
    }

    public boolean getBooleanValue() {
        return this.booleanValue;
    }
    /**
     * Compares by identity with the environment's char type and returns the char's code, for
     * example 'A' gives 65. Any other type returns intValue, which covers byte, short and int.
     */
    public int getIndexValue() {
        if (this.type==this.context.getCharType())
            return this.charValue;
        else
            return this.intValue;
    }
    public Type getType() {
        return this.type;
    }

    public TypeEnvironment getEnvironment() {
        return this.context;
    }
    /**
     * The type is left null here, so until callers set it, coerceTo returns null for this Value.
     */
    protected Value(TypeEnvironment context) {
        this.context = context;
        this.context = context;
        this.stringValue = "";
    }

    /**
     * Selects the slot by kind in the same layout as coerceTo. Kind 2 returns the fixed decoded
     * string, and a non-String class or unlisted kind returns an empty string.
     */
    public String toString() {
        switch (this.type.getKind()) {
            case 2: {
                return decodeString("R(,\u0018");
            } case 3: case 5: case 6: {
                return String.valueOf(this.intValue);
            } case 4: {
                return String.valueOf(this.charValue);
            } case 7: {
                return String.valueOf(this.longValue);
            } case 8: {
                return String.valueOf(this.floatValue);
            } case 9: {
                return String.valueOf(this.doubleValue);
            } case 10: {
                return String.valueOf(this.booleanValue);
            } case 12: {
                if (((ClassSymbol)this.type).isStringClass())
                    return this.stringValue;
            }
        }
        return "";
    }

    /**
     * Decodes a string stored in encoded form.
     */
    private static String decodeString(String s) {

        // Each character is shifted down by the key character at the same index modulo the key
        // length (seven characters).
        final char[] skeys = "c2?+u#\b".toCharArray();
        final char[] sint = s.toCharArray();
        final int skeysLength = skeys.length;
        int xorval;

        for (int i = 0, sintLength = sint.length; i < sintLength; i++) {
            xorval = (i%skeysLength);
            xorval = sint[i] - skeys[xorval];
            // A non-positive difference wraps upward by 127; for example, an input char of 10
            // against a key char of 20 gives -10, which becomes 117, and a difference of exactly 0
            // becomes 127.
            if (xorval <= 0)
                xorval = 127 + xorval;
            sint[i] = ((char)xorval);
        }

        return new String(sint);

    }

    // Static accessors for TypeEnvironment and the other evaluator classes.
    static int readInt(Value v) { return v.intValue; }
    /**
     * Reads the raw slot without checking the type kind, so callers must know the value is
     * long-kinded.
     */
    static long readLong(Value v) { return v.longValue; }
    /**
     * Sets only the type; the caller must also write the slot that the kind reads, since nothing
     * here keeps them in step.
     */
    static void writeType(Value v, Type t) { v.type = t; }
    static void writeBoolean(Value v, boolean b) { v.booleanValue = b; }
    /**
     * Writes only charValue; for char-typed values getIndexValue reads this slot, while coerceTo
     * and toString read it for kind 4.
     */
    static void writeChar(Value v, char c) { v.charValue = c; }
    /**
     * Also serves byte and short kinds, which share the intValue slot.
     */
    static void writeInt(Value v, int i) { v.intValue = i; }
    static void writeLong(Value v, long l) { v.longValue = l; }
    static void writeFloat(Value v, float f) { v.floatValue = f; }
    static void writeDouble(Value v, double d) { v.doubleValue = d; }
    /**
     * Only meaningful for String-class or kind 2 values; other kinds never read this slot.
     */
    static void writeString(Value v, String s) { v.stringValue = s; }
}
