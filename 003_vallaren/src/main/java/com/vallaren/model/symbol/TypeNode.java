/*
 * Holds the typing rules for a type identified by an integer sort, which subclasses report by
 * overriding getSort. Three private tables (promoteNumeric, isSubtypeOf and isConvertibleTo)
 * decide how two sorts relate. The public derive, convert and union methods pick from these tables
 * by opcode and return an OperationResult that names the result, value and operand types. When no
 * rule fits, they throw ProtocolViolationException. Canonical types such as int, long, float,
 * double, boolean and the string class all come from the one TypeSystem given at construction.
 */
package com.vallaren.model.symbol;

import com.vallaren.exception.ProtocolViolationException;

public class TypeNode implements ResolutionListener, TypeSystemHolder,
        Described {
    /**
     * The type system is fixed at construction and is the only source of the canonical types that
     * the derivation rules return.
     */
    private final TypeSystem factory;

    // Binary numeric promotion of this sort with the sort of aType.
    private TypeNode promoteNumeric(TypeNode aType)
            throws ProtocolViolationException {
        // The outer switch takes this sort and the inner one takes aType's sort, and the wider of
        // the two wins. Sorts 3 to 6 paired with each other give the int type, and any 7, 8 or 9
        // lifts the pair to long, float or double. The table is symmetric, so this sort 5 with
        // aType 8 and this sort 8 with aType 5 both give the float type.
        switch (getSort()) {
        case 6:
        case 5:
        case 4:
        case 3: {
            switch (aType.getSort()) {
            case 6:
            case 5:
            case 4:
            case 3:
                return factory.getIntType();
            case 7:
                return factory.getLongType();
            case 8:
                return factory.getFloatType();
            case 9:
                return factory.getDoubleType();
            }
            break;
        }
        case 7: {
            switch (aType.getSort()) {
            case 6:
            case 5:
            case 4:
            case 3:
            case 7:
                return factory.getLongType();
            case 8:
                return factory.getFloatType();
            case 9:
                return factory.getDoubleType();
            }
            break;
        }
        case 8: {
            switch (aType.getSort()) {
            case 6:
            case 5:
            case 4:
            case 3:
            case 7:
            case 8:
                return factory.getFloatType();
            case 9:
                return factory.getDoubleType();
            }
            break;
        }
        case 9: {
            switch (aType.getSort()) {
            case 6:
            case 5:
            case 4:
            case 3:
            case 7:
            case 8:
            case 9:
                return factory.getDoubleType();
            }
            break;
        }
        }
        // Any sort outside 3 to 9 on either side lands here. The case 5 and 6 branch of
        // deriveResultFromType catches this exception so it can fall back to the reference rules.
        throw new ProtocolViolationException();
    }

    /**
     * These are the base defaults: empty descriptor and name, sort 0 and a null qualified name.
     * Sort 0 matches no case in any rule below, so a plain TypeNode makes every derivation throw.
     */
    public String getDescriptor2() {
        return "";
    }

    public String getName() {
        return "";
    }

    public int getSort() {
        return 0;
    }

    /**
     * getFullName and toString both go through getName, so a subclass that overrides getName
     * changes all three.
     */
    public String getFullName() {
        return getName();
    }

    public String getQualifiedName() {
        return null;
    }

    public TypeSystem getTypeSystem() {
        return factory;
    }

    /**
     * Answers whether this type accepts aType: the receiver is the wider side for numeric sorts.
     * Sort 11 is cast to ArrayType and sort 12 to ClassSymbol, so any other class that reports
     * those sorts would fail with ClassCastException.
     */
    private boolean isSubtypeOf(TypeNode aType) {
        switch (getSort()) {
        // An array accepts sort 2 and the very same array instance. Any other array is accepted
        // only when both component sorts are 11 or 12 and the components pass recursively; arrays
        // with components of other sorts never match unless they are the same instance.
        case 11: {
            switch (aType.getSort()) {
            case 2:
                return true;
            case 11:
                if (aType == this) {
                    return true;
                }
                switch (((ArrayType) this)
                        .getComponentType().getSort()) {
                case 11:
                case 12:
                    switch (((ArrayType) aType)
                            .getComponentType().getSort()) {
                    case 11:
                    case 12:
                        if (((ArrayType) this)
                                .getComponentType().isSubtypeOf(
                                        ((ArrayType) aType)
                                                .getComponentType())) {
                            return true;
                        }
                    }
                }
            }
            break;
        }
        // For a class receiver, another class passes when aType reports this as its subtype
        // through isSupertypeOf. It also passes when the receiver is the root package and aType is
        // extensible, and an array passes when the receiver is the root package or an object type.
        case 12: {
            switch (aType.getSort()) {
            case 2:
                return true;
            case 11:
                if (((ClassSymbol) this).isRootPackage()) {
                    return true;
                } else if (((ClassSymbol) this).isObjectType()) {
                    return true;
                }
                break;
            case 12:
                if (((ClassSymbol) aType).isSupertypeOf(
                        (ClassSymbol) this)) {
                    return true;
                } else if (((ClassSymbol) this).isRootPackage()
                        && ((ClassSymbol) aType).isExtensible()) {
                    return true;
                }
            }
            break;
        }
        // Each numeric sort accepts a fixed set of sorts: 3 and 4 accept only themselves, 5
        // accepts 3 and 5, 6 accepts 3 to 6, and 7, 8 and 9 accept 3 up to their own sort. So sort
        // 6 accepts 4, but sort 4 does not accept 3.
        case 3:
            if (aType.getSort() == 3) {
                return true;
            }
            break;
        case 4:
            if (aType.getSort() == 4) {
                return true;
            }
            break;
        case 5:
            switch (aType.getSort()) {
            case 3:
            case 5:
                return true;
            }
            break;
        case 6:
            switch (aType.getSort()) {
            case 3:
            case 4:
            case 5:
            case 6:
                return true;
            }
            break;
        case 7:
            switch (aType.getSort()) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return true;
            }
            break;
        case 8:
            switch (aType.getSort()) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                return true;
            }
            break;
        case 9:
            switch (aType.getSort()) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                return true;
            }
            break;
        case 10:
            if (aType.getSort() == 10) {
                return true;
            }
            break;
        }
        return false;
    }

    /**
     * Unlike isSubtypeOf, the numeric sorts 3 to 9 all convert to one another in either direction.
     * The reference rules are looser and not symmetric: sort 2 converts to arrays and classes, but
     * neither converts back to sort 2 here.
     */
    private boolean isConvertibleTo(TypeNode aType) {
        switch (getSort()) {
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9: {
            switch (aType.getSort()) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                return true;
            }
            break;
        }
        case 11: {
            switch (aType.getSort()) {
            case 11:
                if (aType == this) {
                    return true;
                }
                // A different array instance converts only when both component sorts are 11 or 12,
                // and the answer is then whatever the component check returns.
                switch (((ArrayType) this)
                        .getComponentType().getSort()) {
                case 11:
                case 12:
                    switch (((ArrayType) aType)
                            .getComponentType().getSort()) {
                    case 11:
                    case 12:
                        return ((ArrayType) this)
                                .getComponentType().isConvertibleTo(
                                        ((ArrayType) aType)
                                                .getComponentType());
                    }
                }
                break;
            case 12:
                // An array converts to a class only when that class is an object type or the root
                // package.
                if (((ClassSymbol) aType).isObjectType()) {
                    return true;
                } else if (((ClassSymbol) aType).isRootPackage()) {
                    return true;
                }
                break;
            }
            break;
        }
        case 12: {
            switch (aType.getSort()) {
            case 11:
                if (((ClassSymbol) this).isRootPackage()) {
                    return true;
                } else if (((ClassSymbol) this).isObjectType()) {
                    return true;
                }
                break;
            case 12:
                // The checks run in order and the first true one wins. Any two extensible classes
                // convert, as do classes related by isSupertypeOf in either direction, and pairs
                // where one side is extensible and the other is the root package or a final class
                // that is not the root.
                if (((ClassSymbol) this).isExtensible()
                        && ((ClassSymbol) aType).isExtensible()) {
                    return true;
                } else if (((ClassSymbol) aType)
                        .isSupertypeOf((ClassSymbol) this)) {
                    return true;
                } else if (((ClassSymbol) this)
                        .isSupertypeOf((ClassSymbol) aType)) {
                    return true;
                } else if (((ClassSymbol) this).isExtensible()
                        && ((ClassSymbol) aType).isRootPackage()) {
                    return true;
                } else if (((ClassSymbol) aType).isExtensible()
                        && ((ClassSymbol) this).isFinal()
                        && !((ClassSymbol) this).isRoot()) {
                    return true;
                } else if (((ClassSymbol) this).isRootPackage()
                        && ((ClassSymbol) aType).isExtensible()) {
                    return true;
                } else if (((ClassSymbol) this).isExtensible()
                        && ((ClassSymbol) aType).isFinal()
                        && !((ClassSymbol) aType).isRoot()) {
                    return true;
                }
                break;
            }
            break;
        }
        case 2:
            switch (aType.getSort()) {
            case 11:
            case 12:
                return true;
            }
            break;
        case 10:
            if (aType.getSort() == 10) {
                return true;
            }
            break;
        }
        return false;
    }

    /**
     * This is the non-private way into isSubtypeOf, with the receiver as the accepting side.
     */
    protected boolean isAssignableFrom(TypeNode aType) {
        return isSubtypeOf(aType);
    }

    protected TypeNode(TypeSystem factory) {
        this.factory = factory;
    }

    public OperationResult deriveResult(int anOpcode, Annotation aValue)
            throws ProtocolViolationException {
        // A constant of sort 6 used with opcode 17 is narrowed when this sort is 3, 4 or 5 and the
        // value fits that sort's bounds. For this sort 3 and the value 100, the value lies within
        // the Byte bounds, so the result is all this. For the value 200 the call falls through to
        // deriveResultFromType, where sort 3 does not accept sort 6, and it throws.
        if ((anOpcode == 17)
                && (aValue.getType().getSort() == 6)) {
            switch (getSort()) {
            case 3:
                if ((aValue.getValue() <= Byte.MAX_VALUE)
                        && (aValue.getValue() >= Byte.MIN_VALUE)) {
                    return new OperationResult(this, anOpcode, this,
                            this, this, this);
                }
                break;
            case 4:
                // For sort 4 the bound is 0 to Character.MAX_VALUE, so a negative constant is
                // never narrowed.
                if ((aValue.getValue() <= Character.MAX_VALUE)
                        && (aValue.getValue() >= 0)) {
                    return new OperationResult(this, anOpcode, this,
                            this, this, this);
                }
                break;
            case 5:
                if ((aValue.getValue() <= Short.MAX_VALUE)
                        && (aValue.getValue() >= Short.MIN_VALUE)) {
                    return new OperationResult(this, anOpcode, this,
                            this, this, this);
                }
                break;
            }
        }
        // Without a constant that fits, only the value's type matters from here on.
        return deriveResultFromType(anOpcode, aValue.getType());
    }

    public OperationResult deriveResultFromType(int anOpcode,
            TypeNode aType) throws ProtocolViolationException {
        // Every successful branch uses the six-argument constructor, so the result has size 2.
        // Branches that match neither sort break out to the exception at the end.
        switch (anOpcode) {
        // Opcodes 7 to 10 yield boolean for both the result and the value, with both operands
        // promoted. A non-numeric side makes promoteNumeric throw out of this method.
        case 7:
        case 8:
        case 9:
        case 10: {
            return new OperationResult(this, anOpcode, factory
                    .getBooleanType(), factory.getBooleanType(),
                    promoteNumeric(aType), promoteNumeric(aType));
        }
        // Opcodes 0 and 1 accept only sort 10 on both sides.
        case 0:
        case 1: {
            switch (getSort()) {
            case 10: {
                if (aType.getSort() == 10) {
                    return new OperationResult(this, anOpcode,
                            this, this, this, this);
                }
                break;
            }
            }
            break;
        }
        // Opcodes 2 to 4 take only integral sorts 3 to 7, and sort 10 with sort 10. Sorts 3 to 6
        // give int throughout unless either side is 7, which gives long; 8 and 9 are rejected.
        case 2:
        case 3:
        case 4: {
            switch (getSort()) {
            case 3:
            case 4:
            case 5:
            case 6: {
                switch (aType.getSort()) {
                case 3:
                case 4:
                case 5:
                case 6:
                    return new OperationResult(this, anOpcode,
                            factory.getIntType(), factory
                                    .getIntType(), factory
                                    .getIntType(), factory
                                    .getIntType());
                case 7:
                    return new OperationResult(this, anOpcode,
                            factory.getLongType(), factory
                                    .getLongType(), factory
                                    .getLongType(), factory
                                    .getLongType());
                }
                break;
            }
            case 7: {
                switch (aType.getSort()) {
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    return new OperationResult(this, anOpcode,
                            factory.getLongType(), factory
                                    .getLongType(), factory
                                    .getLongType(), factory
                                    .getLongType());
                }
                break;
            }
            case 10: {
                if (aType.getSort() == 10) {
                    return new OperationResult(this, anOpcode,
                            this, this, this, this);
                }
                break;
            }
            }
            break;
        }
        // Only the left sort sets the width here: with left sorts 3 to 6, even a right side of 7
        // gives int throughout. With left sort 7, everything is long except the second operand,
        // which stays int.
        case 11:
        case 12:
        case 13: {
            switch (getSort()) {
            case 3:
            case 4:
            case 5:
            case 6: {
                switch (aType.getSort()) {
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    return new OperationResult(this, anOpcode,
                            factory.getIntType(), factory
                                    .getIntType(), factory
                                    .getIntType(), factory
                                    .getIntType());
                }
                break;
            }
            case 7: {
                switch (aType.getSort()) {
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    return new OperationResult(this, anOpcode,
                            factory.getLongType(), factory
                                    .getLongType(), factory
                                    .getLongType(), factory
                                    .getIntType());
                }
                break;
            }
            }
            break;
        }
        // Opcode 17 leans entirely on isSubtypeOf, with this as the receiving type.
        case 17: {
            if (isSubtypeOf(aType)) {
                return new OperationResult(this, anOpcode, this,
                        this, this, this);
            }
            break;
        }
        // Each of the four types is a separate promoteNumeric call with the same arguments, so all
        // four are equal, or the first call throws.
        case 14:
        case 15:
        case 16:
        case 30: {
            return new OperationResult(this, anOpcode,
                    promoteNumeric(aType), promoteNumeric(aType),
                    promoteNumeric(aType), promoteNumeric(aType));
        }
        // Numeric promotion is tried first. If a side is not numeric, the exception is caught and
        // the reference rules decide: the operands become aType when this converts to aType,
        // otherwise this when aType converts to this. For example, an array compared with an
        // object-type class yields operands of that class type.
        case 5:
        case 6: {
            try {
                return new OperationResult(this, anOpcode, factory
                        .getBooleanType(), factory
                        .getBooleanType(), promoteNumeric(aType),
                        promoteNumeric(aType));
            } catch (ProtocolViolationException ex) {
                if (isConvertibleTo(aType)) {
                    return new OperationResult(this, anOpcode, factory
                            .getBooleanType(), factory
                            .getBooleanType(), aType, aType);
                } else if (aType.isConvertibleTo(this)) {
                    return new OperationResult(this, anOpcode, factory
                            .getBooleanType(), factory
                            .getBooleanType(), this, this);
                }
            }
            break;
        }
        // Opcodes 19 to 21 keep this as the result. The value and first operand are int, or long
        // when the left sort is 7, and the second operand is always int.
        case 21:
        case 20:
        case 19: {
            switch (getSort()) {
            case 3:
            case 4:
            case 5:
            case 6: {
                switch (aType.getSort()) {
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    return new OperationResult(this, anOpcode, this,
                            factory.getIntType(), factory
                                    .getIntType(), factory
                                    .getIntType());
                }
                break;
            }
            case 7: {
                switch (aType.getSort()) {
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    return new OperationResult(this, anOpcode, this,
                            factory.getLongType(), factory
                                    .getLongType(), factory
                                    .getIntType());
                }
                break;
            }
            }
            break;
        }
        // Opcodes 22 to 24 keep this as the result. Value and operands are int, widened to long
        // when either side is sort 7, and sort 10 with sort 10 keeps this throughout.
        case 22:
        case 23:
        case 24: {
            switch (getSort()) {
            case 3:
            case 4:
            case 5:
            case 6: {
                switch (aType.getSort()) {
                case 3:
                case 4:
                case 5:
                case 6:
                    return new OperationResult(this, anOpcode, this,
                            factory.getIntType(), factory
                                    .getIntType(), factory
                                    .getIntType());
                case 7:
                    return new OperationResult(this, anOpcode, this,
                            factory.getLongType(), factory
                                    .getLongType(), factory
                                    .getLongType());
                }
                break;
            }
            case 7: {
                switch (aType.getSort()) {
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    return new OperationResult(this, anOpcode, this,
                            factory.getLongType(), factory
                                    .getLongType(), factory
                                    .getLongType());
                }
                break;
            }
            case 10: {
                if (aType.getSort() == 10) {
                    return new OperationResult(this, anOpcode,
                            this, this, this, this);
                }
                break;
            }
            }
            break;
        }
        // These opcodes keep this as the result, and the other three types come from numeric
        // promotion, which throws for non-numeric sides.
        case 28:
        case 26:
        case 25:
        case 18: {
            return new OperationResult(this, anOpcode, this,
                    promoteNumeric(aType), promoteNumeric(aType),
                    promoteNumeric(aType));
        }
        // The sort check comes before each cast, so ClassSymbol is cast only for sort 12. A
        // special object on either side turns all four types into the string class; otherwise
        // numeric promotion applies.
        case 29: {
            if (((aType.getSort() == 12) && ((ClassSymbol) aType)
                    .isSpecialObject())
                    || ((getSort() == 12) && ((ClassSymbol) this)
                            .isSpecialObject())) {
                return new OperationResult(this, anOpcode, factory
                        .getStringClass(), factory.getStringClass(),
                        factory.getStringClass(), factory
                                .getStringClass());
            }
            return new OperationResult(this, anOpcode,
                    promoteNumeric(aType), promoteNumeric(aType),
                    promoteNumeric(aType), promoteNumeric(aType));
        }
        // Unlike opcode 29, only the left side is checked for a special object; a special object
        // on the right alone goes to numeric promotion and throws there.
        case 27: {
            if ((getSort() == 12) && ((ClassSymbol) this).isSpecialObject()) {
                return new OperationResult(this, anOpcode, factory
                        .getStringClass(), factory.getStringClass(),
                        factory.getStringClass(), factory
                                .getStringClass());
            }
            return new OperationResult(this, anOpcode, this,
                    promoteNumeric(aType), promoteNumeric(aType),
                    promoteNumeric(aType));
        }
        }
        // Reached by unknown opcodes and by every branch that breaks out without a match.
        throw new ProtocolViolationException();
    }

    /**
     * On success it builds a size-1 result with opcode 0, in which the result, value and single
     * operand are all aType.
     */
    public OperationResult convertTo(TypeNode aType) throws ProtocolViolationException {
        if (isConvertibleTo(aType)) {
            return new OperationResult(this, 0, aType, aType, aType);
        }
        throw new ProtocolViolationException();
    }

    /**
     * Only a receiver of sort 10 can produce a result here; the pair of annotation types is
     * resolved in one of these ways or handed to deriveBinaryTypes. When the second annotation is
     * a sort-6 constant that fits the first type's sort 3, 4 or 5, the result takes the first
     * type. For example, first sort 4 with the constant 65 gives a sort-4 result, while -1 falls
     * through and is promoted to int.
     */
    public OperationResult deriveBinaryResult(Annotation firstAnnotation,
            Annotation secondAnnotation)
            throws ProtocolViolationException {
        if (getSort() == 10
                && secondAnnotation.getType().getSort() == 6) {
            switch (firstAnnotation.getType().getSort()) {
            case 3:
                if ((secondAnnotation.getValue() <= Byte.MAX_VALUE)
                        && (secondAnnotation.getValue() >= Byte.MIN_VALUE)) {
                    // The seven-argument constructor gives size 3: the receiver first, then the
                    // constant's type twice.
                    return new OperationResult(this, 0,
                            firstAnnotation.getType(),
                            secondAnnotation.getType(), this,
                            secondAnnotation.getType(),
                            secondAnnotation.getType());
                }
                break;
            case 4:
                if ((secondAnnotation.getValue() <= Character.MAX_VALUE)
                        && (secondAnnotation.getValue() >= 0)) {
                    return new OperationResult(this, 0,
                            firstAnnotation.getType(),
                            secondAnnotation.getType(), this,
                            secondAnnotation.getType(),
                            secondAnnotation.getType());
                }
                break;
            case 5:
                if ((secondAnnotation.getValue() <= Short.MAX_VALUE)
                        && (secondAnnotation.getValue() >= Short.MIN_VALUE)) {
                    return new OperationResult(this, 0,
                            firstAnnotation.getType(),
                            secondAnnotation.getType(), this,
                            secondAnnotation.getType(),
                            secondAnnotation.getType());
                }
                break;
            }
        }
        // This mirrors the check above with the two annotations swapped, so the constant may sit
        // on either side. The check above runs first, so when both annotations are sort-6
        // constants it decides.
        if (getSort() == 10
                && firstAnnotation.getType().getSort() == 6) {
            switch (secondAnnotation.getType().getSort()) {
            case 3:
                if ((firstAnnotation.getValue() <= Byte.MAX_VALUE)
                        && (firstAnnotation.getValue() >= Byte.MIN_VALUE)) {
                    return new OperationResult(this, 0,
                            secondAnnotation.getType(),
                            firstAnnotation.getType(), this,
                            firstAnnotation.getType(),
                            firstAnnotation.getType());
                }
                break;
            case 4:
                if ((firstAnnotation.getValue() <= Character.MAX_VALUE)
                        && (firstAnnotation.getValue() >= 0)) {
                    return new OperationResult(this, 0,
                            secondAnnotation.getType(),
                            firstAnnotation.getType(), this,
                            firstAnnotation.getType(),
                            firstAnnotation.getType());
                }
                break;
            case 5:
                if ((firstAnnotation.getValue() <= Short.MAX_VALUE)
                        && (firstAnnotation.getValue() >= Short.MIN_VALUE)) {
                    return new OperationResult(this, 0,
                            secondAnnotation.getType(),
                            firstAnnotation.getType(), this,
                            firstAnnotation.getType(),
                            firstAnnotation.getType());
                }
                break;
            }
        }
        // When no constant fits a narrower sort, only the two types matter.
        return deriveBinaryTypes(firstAnnotation.getType(),
                secondAnnotation.getType());
    }

    /**
     * This mirrors deriveBinaryResult when only the first side is a constant annotation and the
     * second is a plain type.
     */
    public OperationResult deriveBinaryResultLeft(
            Annotation firstAnnotation, TypeNode aType)
            throws ProtocolViolationException {
        if (getSort() == 10
                && firstAnnotation.getType().getSort() == 6) {
            switch (aType.getSort()) {
            case 3:
                if ((firstAnnotation.getValue() <= Byte.MAX_VALUE)
                        && (firstAnnotation.getValue() >= Byte.MIN_VALUE)) {
                    return new OperationResult(this, 0, aType,
                            firstAnnotation.getType(), this,
                            firstAnnotation.getType(),
                            firstAnnotation.getType());
                }
                break;
            case 4:
                if ((firstAnnotation.getValue() <= Character.MAX_VALUE)
                        && (firstAnnotation.getValue() >= 0)) {
                    return new OperationResult(this, 0, aType,
                            firstAnnotation.getType(), this,
                            firstAnnotation.getType(),
                            firstAnnotation.getType());
                }
                break;
            case 5:
                if ((firstAnnotation.getValue() <= Short.MAX_VALUE)
                        && (firstAnnotation.getValue() >= Short.MIN_VALUE)) {
                    return new OperationResult(this, 0, aType,
                            firstAnnotation.getType(), this,
                            firstAnnotation.getType(),
                            firstAnnotation.getType());
                }
                break;
            }
        }
        return deriveBinaryTypes(firstAnnotation.getType(), aType);
    }

    /**
     * This mirrors deriveBinaryResultLeft with the constant on the second side.
     */
    public OperationResult deriveBinaryResultRight(TypeNode aType,
            Annotation secondAnnotation)
            throws ProtocolViolationException {
        if (getSort() == 10
                && secondAnnotation.getType().getSort() == 6) {
            switch (aType.getSort()) {
            case 3:
                if ((secondAnnotation.getValue() <= Byte.MAX_VALUE)
                        && (secondAnnotation.getValue() >= Byte.MIN_VALUE)) {
                    return new OperationResult(this, 0, aType,
                            secondAnnotation.getType(), this,
                            secondAnnotation.getType(),
                            secondAnnotation.getType());
                }
                break;
            case 4:
                if ((secondAnnotation.getValue() <= Character.MAX_VALUE)
                        && (secondAnnotation.getValue() >= 0)) {
                    return new OperationResult(this, 0, aType,
                            secondAnnotation.getType(), this,
                            secondAnnotation.getType(),
                            secondAnnotation.getType());
                }
                break;
            case 5:
                if ((secondAnnotation.getValue() <= Short.MAX_VALUE)
                        && (secondAnnotation.getValue() >= Short.MIN_VALUE)) {
                    return new OperationResult(this, 0, aType,
                            secondAnnotation.getType(), this,
                            secondAnnotation.getType(),
                            secondAnnotation.getType());
                }
                break;
            }
        }
        return deriveBinaryTypes(aType, secondAnnotation.getType());
    }

    /**
     * Any receiver other than sort 10 throws. Each result has size 3 with the receiver as the
     * first operand. The checks run in order: identical types, then the mix of sorts 3 and 5
     * (which yields the sort-5 type), then numeric promotion, then sort 2 yielding the other side,
     * then subtyping.
     */
    public OperationResult deriveBinaryTypes(TypeNode firstType,
            TypeNode secondType) throws ProtocolViolationException {
        if (getSort() == 10) {
            // Identity means the same instance; two different objects with the same sort still go
            // through the rules below.
            if (firstType == secondType) {
                return new OperationResult(this, 0,
                        firstType, firstType, this, firstType,
                        secondType);
            }
            if ((firstType.getSort() == 3)
                    && (secondType.getSort() == 5)) {
                return new OperationResult(this, 0,
                        secondType, secondType, this, secondType,
                        secondType);
            }
            if ((secondType.getSort() == 3)
                    && (firstType.getSort() == 5)) {
                return new OperationResult(this, 0,
                        firstType, firstType, this, firstType,
                        firstType);
            }
            // A pair of numeric sorts never gets past here: for example, sorts 3 and 4 promote to
            // the int type. A numeric sort paired with a non-numeric one breaks out and later
            // fails the subtype checks, so it throws.
            switch (firstType.getSort()) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9: {
                switch (secondType.getSort()) {
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9: {
                    return new OperationResult(this, 0,
                            firstType.promoteNumeric(secondType),
                            firstType.promoteNumeric(secondType),
                            this, firstType
                                    .promoteNumeric(secondType),
                            firstType
                                    .promoteNumeric(secondType));
                }
                }
                break;
            }
            }
            // Sort 2 gives way to any sort 2, 11 or 12 on the other side. Sort 2 against a numeric
            // sort matches neither branch and throws.
            if (firstType.getSort() == 2) {
                switch (secondType.getSort()) {
                case 2:
                case 11:
                case 12:
                    return new OperationResult(this, 0,
                            secondType, secondType, this,
                            secondType, secondType);
                }
            } else if (secondType.getSort() == 2) {
                switch (firstType.getSort()) {
                case 2:
                case 11:
                case 12:
                    return new OperationResult(this, 0,
                            firstType, firstType, this, firstType,
                            firstType);
                }
            } else {
                // The second type is checked first, so when each type accepts the other the result
                // takes the second type.
                if (secondType.isSubtypeOf(firstType)) {
                    return new OperationResult(this, 0,
                            secondType, secondType, this, secondType,
                            secondType);
                } else if (firstType.isSubtypeOf(secondType)) {
                    return new OperationResult(this, 0,
                            firstType, firstType, this, firstType,
                            firstType);
                }
            }
        }
        throw new ProtocolViolationException();
    }

    /**
     * Only sorts 2, 11 and 12 can succeed, and only when isConvertibleTo allows it. The result is
     * a size-1 result with boolean result and value types and this as the operand.
     */
    public OperationResult unionWith(TypeNode aType) throws ProtocolViolationException {
        switch (getSort()) {
        case 2:
        case 11:
        case 12: {
            if (isConvertibleTo(aType)) {
                return new OperationResult(this, 0, factory
                        .getBooleanType(), factory
                        .getBooleanType(), this);
            }
        }
        }
        throw new ProtocolViolationException();
    }

    /**
     * Single-operand rules keyed by opcode; every unmatched opcode or sort reaches the throw
     * below.
     */
    public OperationResult deriveSimpleResult(int anOpcode)
            throws ProtocolViolationException {
        // Sorts 7 to 9 stay as they are. Sorts 3 to 6 keep this as the result, but the value and
        // operand become int.
        switch (anOpcode) {
        case 31:
        case 32:
        case 34:
        case 40: { // 0x28
            switch (getSort()) {
            case 9:
            case 8:
            case 7:
                return new OperationResult(this, anOpcode, this,
                        this, this);
            case 3:
            case 4:
            case 5:
            case 6:
                return new OperationResult(this, anOpcode, this,
                        factory.getIntType(), factory.getIntType());
            }
            break;
        }
        // Sorts 3 to 6 are widened to int in all three positions, including the result.
        case 35:
        case 36: {
            switch (getSort()) {
            case 9:
            case 8:
            case 7:
                return new OperationResult(this, anOpcode, this,
                        this, this);
            case 3:
            case 4:
            case 5:
            case 6:
                return new OperationResult(this, anOpcode, factory
                        .getIntType(), factory.getIntType(), factory
                        .getIntType());
            }
            break;
        }
        // Only sort 7 and sorts 3 to 6 are accepted; sorts 8 and 9 throw.
        case 37: { // 0x25
            switch (getSort()) {
            case 7:
                return new OperationResult(this, anOpcode, this,
                        this, this);
            case 3:
            case 4:
            case 5:
            case 6:
                return new OperationResult(this, anOpcode, factory
                        .getIntType(), factory.getIntType(), factory
                        .getIntType());
            }
            break;
        }
        // Opcode 38 accepts only sort 10 and keeps this in all three positions.
        case 38:
            if (getSort() == 10) {
                return new OperationResult(this, anOpcode, this, this, this);
            }
            break;
        }
        throw new ProtocolViolationException();
    }

    public String toString() {
        return getName();
    }
}
