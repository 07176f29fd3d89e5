/*
 * Describes the typed shape of one operation: the type it yields, a value type and up to three
 * operand types. Each constructor fills in as many operands as it is given and records that count
 * in size (1, 2 or 3). The TypeNode derivation methods build these; callers then read the result
 * type, the value type and operands by index.
 */
package com.vallaren.model.symbol;

public class OperationResult {
    private TypeNode resultType;
    private TypeNode firstOperand;
    private TypeNode secondOperand;
    private TypeNode thirdOperand;
    private int size;
    private TypeNode valueType;
    private final TypeNode owner;

    public int getSize() {
        return size;
    }

    public TypeNode getResultType() {
        return resultType;
    }

    /**
     * Index 0 and 1 select the first and second operands, and every other index, negative ones
     * included, falls through to the third; when size is below 3 that field was never set and
     * stays null.
     */
    public TypeNode getOperand(int anIndex) {
        if (anIndex == 0) {
            return firstOperand;
        } else if (anIndex == 1) {
            return secondOperand;
        }
        return thirdOperand;
    }

    public TypeNode getValueType() {
        return valueType;
    }

    protected OperationResult(TypeNode typeNode, int anOpcode, TypeNode aReturn, TypeNode aRestoreType, TypeNode anOperand) {
        owner = typeNode;

        // The constructor parameter aRestoreType is stored as the value type that getValueType
        // returns.
        valueType = aRestoreType;
        resultType = aReturn;
        firstOperand = anOperand;
        size = 1;
    }

    protected OperationResult(TypeNode typeNode, int anOpcode, TypeNode aReturn, TypeNode aRestoreType, TypeNode aFirstOperand, TypeNode aSecondOperand) {
        owner = typeNode;

        valueType = aRestoreType;
        resultType = aReturn;
        firstOperand = aFirstOperand;
        secondOperand = aSecondOperand;
        size = 2;
    }

    protected OperationResult(TypeNode typeNode, int anOpcode, TypeNode aReturn, TypeNode aRestoreType, TypeNode aFirstOperand, TypeNode aSecondOperand, TypeNode aThirdOperand) {
        owner = typeNode;

        valueType = aRestoreType;
        resultType = aReturn;
        firstOperand = aFirstOperand;
        secondOperand = aSecondOperand;
        thirdOperand = aThirdOperand;
        size = 3;
    }
}
