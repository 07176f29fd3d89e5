/*
 * Instruction holds the typed shape of one operation: the type that made it, a result type, a
 * value type and up to three operand types. Each constructor fills one, two or three operand slots
 * and sets operandCount to match, so readers should check getOperandCount before calling
 * getOperand.
 */
package com.vallaren.evaluator;

public class Instruction {
	// Instance Variables
	/** The type that produced the receiver.
	*/
private Type owner;
	/** The number of operand types the receiver holds.
	*/
private  int operandCount;
private  Type resultType;
private Type operand0;

private Type operand1;

private  Type operand2;

private  Type valueType;

public int getOperandCount() {return operandCount;}

public Type getValueType() {return valueType;}

/**
 * Any index other than 0 or 1 falls through to operand2, which stays null when a one- or
 * two-operand constructor was used.
 */
public Type getOperand(int index) {
	if (index == 0) return operand0;
	if (index == 1) return operand1;
	return operand2;
}
public Type getResultType() {return resultType;}

protected Instruction(Type theOwner,int anOpcodeAnalogue,
						Type newResultType,Type newValueType,
						Type newOperand,Type thePairedOperand,Type anotherPairedOperand) {
	owner = theOwner;
	resultType = newResultType;
	valueType = newValueType;
	operand0 = newOperand;
	operand1 = thePairedOperand;
	operand2 = anotherPairedOperand;
	operandCount = 3;
		}
protected Instruction(Type theOwner,int anOpcodeAnalogue,
						Type newResultType,Type newValueType,
						Type newOperand,Type thePairedOperand) {
	owner = theOwner;
	resultType = newResultType;
	valueType = newValueType;
	operand0 = newOperand;
	operand1 = thePairedOperand;
	operandCount = 2;	
		}
protected Instruction(Type theOwner,int anOpcodeAnalogue,
						Type newResultType,Type newValueType,
						Type newOperand) {
	owner = theOwner;
	resultType = newResultType;
	valueType = newValueType;
	operand0 = newOperand;
	operandCount = 1;		
		}

}
