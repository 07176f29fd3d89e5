package com.vallaren.evaluator;

import com.vallaren.errors.InvalidEvaluatorResolution;

public class Type implements TokenKinds,EnvironmentHolder,Opcodes {
/**
* This class represents those types that datatypes are made of.
*/

	/** This is the instance variable which designates this type's <code>TypeEnvironment</code>.
	*/
	private TypeEnvironment typeTable;

	/** This implementation answers the receiver's (internal) descriptor string.
	* The user should treat the return as opaque.
	* @return the receiver's descriptor string.
	*/
	public String getDescriptorString() {
		return "";
	}
	/** This implementation answers the receiver's TokenKind.
	* @return the receiver's TokenKind.
	*/
	public int getKind()  {
		return 0;
	}
	public String getPrefix() {
		return "";
	}
	public String getSignature2(){
		return null;
	}
		/** This implementation answers the receiver's <code>TypeEnvironment</code>.
	* @return the receiver's <code>TypeEnvironment</code>.
	*/
	public TypeEnvironment getEnvironment() {
		return typeTable;
	}

	/** Answers the numeric type that both the receiver and the other type promote to.
	*/
	private Type leastUpperBound(Type other) throws InvalidEvaluatorResolution {
		switch (getKind()) {
			case 3:
			case 4:
			case 5:
			case 6:
				switch (other.getKind()) {
					case 3:
					case 4:
					case 5:
					case 6:
						return typeTable.getIntType();
					case 7:
						return typeTable.getLongType();
					case 8:
						return typeTable.getFloatType();
					case 9:
						return typeTable.getDoubleType();
				}
				break;
			case 7:
				switch (other.getKind()) {
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
						return typeTable.getLongType();
					case 8:
						return typeTable.getFloatType();
					case 9:
						return typeTable.getDoubleType();
				}
				break;
			case 8:
				switch (other.getKind()) {
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
						return typeTable.getFloatType();
					case 9:
						return typeTable.getDoubleType();
				}
				break;
			case 9:
				switch (other.getKind()) {
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
						return typeTable.getDoubleType();
				}
				break;
		}
		throw new InvalidEvaluatorResolution();
	}

	private boolean isAssignableTo(Type destination){
		switch (this.getKind()){
			case 3:
				switch (destination.getKind()){
					case 3 :
						return true;
				}
				break;
			case 4:
				switch (destination.getKind()){
					case 4 :
						return true;
				}
				break;
			case 5:
				switch (destination.getKind()){
					case 3 :
					case 5 :
						return true;
				}
				break;
			case 6:
				switch (destination.getKind()){
					case 3 :
					case 4 :
					case 5 :
					case 6 :
						return true;
				}
				break;
			case 7:
				switch (destination.getKind()){
					case 3 :
					case 4 :
					case 5 :
					case 6 :
					case 7 :
						return true;
				}
				break;
			case 8:
				switch (destination.getKind()){
					case 3 :
					case 4 :
					case 5 :
					case 6 :
					case 7 :
					case 8 :
						return true;
				}
				break;
			case 9:
				switch (destination.getKind()){
					case 3 :
					case 4 :
					case 5 :
					case 6 :
					case 7 :
					case 8 :
					case 9 :
						return true;
				}
				break;
			case 10:
				switch (destination.getKind()){
					case 10:
						return true;
				}
				break;
			case 11:
				switch (destination.getKind()){
					case 2:
						return true;
					case 11:
						if (destination == this)
							return true;
						switch (((ArrayType)this).getComponentType().getKind()){
							case 11:
							case 12:
								switch (((ArrayType)destination).getComponentType().getKind()){
									case 11:
									case 12:
										return ((ArrayType)this).getComponentType().isAssignableTo(((ArrayType)destination).getComponentType());
								}
						}
				}
				break;
			case 12:
				switch (destination.getKind()){
					case 2:
						return true;
					case 11:
						if (((ClassSymbol)this).isDefaultSuperclass())
							return true;
						if (((ClassSymbol)this).isRootClass())
							return true;
						break;
					case 12:
						if (((ClassSymbol)destination).containsClass(((ClassSymbol)this)))
							return true;
						if (((ClassSymbol)this).isDefaultSuperclass() && ((ClassSymbol)destination).isOpen())
							return true;
						break;
				}
				break;
		}
		return false;
	}

	private boolean isConvertibleTo(Type destination){
		switch (this.getKind()){
			case 2:
				switch (destination.getKind()){
					case 11:
					case 12:
						return true;
				}
				break;
			case 3:
				switch (destination.getKind()){
					case 3 :
					case 4 :
					case 5 :
					case 6 :
					case 7 :
					case 8 :
					case 9 :
						return true;
				}
				break;
			case 4:
				switch (destination.getKind()){
					case 3 :
					case 4 :
					case 5 :
					case 6 :
					case 7 :
					case 8 :
					case 9 :
						return true;
				}
				break;
			case 5:
				switch (destination.getKind()){
					case 3 :
					case 4 :
					case 5 :
					case 6 :
					case 7 :
					case 8 :
					case 9 :
						return true;
				}
				break;
			case 6:
				switch (destination.getKind()){
					case 3 :
					case 4 :
					case 5 :
					case 6 :
					case 7 :
					case 8 :
					case 9 :
						return true;
				}
				break;
			case 7:
				switch (destination.getKind()){
					case 3 :
					case 4 :
					case 5 :
					case 6 :
					case 7 :
					case 8 :
					case 9 :
						return true;
				}
				break;
			case 8:
				switch (destination.getKind()){
					case 3 :
					case 4 :
					case 5 :
					case 6 :
					case 7 :
					case 8 :
					case 9 :
						return true;
				}
				break;
			case 9:
				switch (destination.getKind()){
					case 3 :
					case 4 :
					case 5 :
					case 6 :
					case 7 :
					case 8 :
					case 9 :
						return true;
				}
				break;
			case 10:
				switch (destination.getKind()){
					case 10:
						return true;
				}
				break;
			case 11:
				switch (destination.getKind()){
					case 12:
						if (((ClassSymbol)destination).isRootClass())
							return true;
						if (((ClassSymbol)destination).isDefaultSuperclass())
							return true;
						break;
					case 11:
						if (destination == this)
							return true;
						switch (((ArrayType)this).getComponentType().getKind()){
							case 11:
							case 12:
								switch (((ArrayType)destination).getComponentType().getKind()){
									case 11:
									case 12:
										return ((ArrayType)this).getComponentType().isConvertibleTo(((ArrayType)destination).getComponentType());
								}
						}
				}
				break;
			case 12:
				switch (destination.getKind()){
					case 12:
						if (((ClassSymbol)this).isOpen() && ((ClassSymbol)destination).isOpen())
							return true;
						if (((ClassSymbol)destination).containsClass(((ClassSymbol)this)))
							return true;
						if (((ClassSymbol)this).containsClass(((ClassSymbol)destination)))
							return true;
						if (((ClassSymbol)this).isOpen() && ((ClassSymbol)destination).isDefaultSuperclass())
							return true;
						if (((ClassSymbol)destination).isOpen() && ((ClassSymbol)this).isFinal() && !((ClassSymbol)this).isAnonymous())
							return true;
						if (((ClassSymbol)this).isDefaultSuperclass() && ((ClassSymbol)destination).isOpen())
							return true;
						if (((ClassSymbol)this).isOpen() && ((ClassSymbol)destination).isFinal()  && !((ClassSymbol)destination).isAnonymous())
							return true;
						break;
					case 11:
						if (((ClassSymbol)this).isDefaultSuperclass())
							return true;
						if (((ClassSymbol)this).isRootClass())
							return true;
						break;
				}
				break;
		}
		return false;
	}

	protected boolean isAssignableFrom(Type source){
		return isAssignableTo(source);
	}

	/** This implementation allocates a <code>Type</code> which refers to the specified
	* <code>TypeEnvironment</code>
	* @param environment  the environment that holds the receiver.
	*/
	protected Type(TypeEnvironment environment){
		super();
		typeTable = environment;
	}

/**
* Answer the <code>Instruction</code> describing a binary operation of the receiver with a constant.
*
* @return    the computed instruction.
* @exception InvalidEvaluatorResolution  if the result has a type error.
* @see       Opcodes
*/
	public Instruction emitUnary(int anOpcodeIndex, Value aConstant)throws InvalidEvaluatorResolution {
		if (anOpcodeIndex == 17 && aConstant.getType().getKind() == 6)
			switch (getKind()) {
			case 3:
				if (aConstant.getIndexValue() > Byte.MAX_VALUE ||
					aConstant.getIndexValue() < Byte.MIN_VALUE)
					break;
				return new Instruction(this, anOpcodeIndex, this, this, this, this);
			case 4:
				if (aConstant.getIndexValue() > Character.MAX_VALUE ||
					aConstant.getIndexValue() < Character.MIN_VALUE)
					break;
				return new Instruction(this, anOpcodeIndex, this, this, this, this);
			case 5:
				if (aConstant.getIndexValue() > Short.MAX_VALUE ||
					aConstant.getIndexValue() < Short.MIN_VALUE)
					break;
				return new Instruction(this, anOpcodeIndex, this, this, this, this);
			}
		return emitBinary(anOpcodeIndex,aConstant.getType());
	}
/**
* Answer the <code>Instruction</code> describing a binary operation with the receiver.
*
* @return    the computed instruction.
* @param rType the type on the right of the expression.
* @exception InvalidEvaluatorResolution  if the result has a type error.
* @see       Opcodes
*/
	public  Instruction emitBinary(int anOpcodeIndex, Type rType) throws InvalidEvaluatorResolution {
		switch (anOpcodeIndex) {
		case 0:
		case 1:
			if (getKind() == 10 && rType.getKind() == 10)
				return new Instruction(this,anOpcodeIndex, this, this, this, this);
			break;
		case 2:
		case 3:
		case 4:
			switch (getKind()) {
			case 3:
			case 4:
			case 5:
			case 6:
				switch (rType.getKind()) {
				case 3:
				case 4:
				case 5:
				case 6:
					return new Instruction(this,anOpcodeIndex, typeTable.getIntType(), typeTable.getIntType(), typeTable.getIntType(), typeTable.getIntType());
				case 7:
					return new Instruction(this,anOpcodeIndex, typeTable.getLongType(), typeTable.getLongType(), typeTable.getLongType(), typeTable.getLongType());
				}
				break;
			case 7:
				switch (rType.getKind()) {
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
					return new Instruction(this,anOpcodeIndex, typeTable.getLongType(), typeTable.getLongType(), typeTable.getLongType(), typeTable.getLongType());
				}
				break;
			case 10:
				if (rType.getKind() == 10)
					return new Instruction(this,anOpcodeIndex, this, this, this, this);
				break;
			}
			break;
		case 5:
		case 6:
			try {
				return new Instruction(this,anOpcodeIndex, typeTable.getBooleanType(), typeTable.getBooleanType(), leastUpperBound(rType), leastUpperBound(rType));
			} catch (InvalidEvaluatorResolution e) {
				if (isConvertibleTo(rType))
					return new Instruction(this,anOpcodeIndex, typeTable.getBooleanType(), typeTable.getBooleanType(), rType, rType);
				if (rType.isConvertibleTo(this))
					return new Instruction(this,anOpcodeIndex, typeTable.getBooleanType(), typeTable.getBooleanType(), this, this);
			}
			break;
		case 7:
		case 8:
		case 9:
		case 10:
			return new Instruction(this,anOpcodeIndex, typeTable.getBooleanType(), typeTable.getBooleanType(), leastUpperBound(rType), leastUpperBound(rType));
		case 11:
		case 12:
		case 13:
			switch (getKind()) {
			case 3:
			case 4:
			case 5:
			case 6:
				switch (rType.getKind()) {
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
					return new Instruction(this,anOpcodeIndex, typeTable.getIntType(), typeTable.getIntType(), typeTable.getIntType(), typeTable.getIntType());
				}
				break;
			case 7:
				switch (rType.getKind()) {
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
					return new Instruction(this,anOpcodeIndex, typeTable.getLongType(), typeTable.getLongType(), typeTable.getLongType(), typeTable.getIntType());
				}
				break;
			}
			break;
		case 14:
		case 15:
		case 16:
		case 30:
			return new Instruction(this,anOpcodeIndex, leastUpperBound(rType), leastUpperBound(rType), leastUpperBound(rType), leastUpperBound(rType));
		case 17:
			if (isAssignableTo(rType))
				return new Instruction(this,anOpcodeIndex, this, this, this, this);
			break;
		case 18:
		case 25:
		case 26:
		case 28:
			return new Instruction(this,anOpcodeIndex, this, leastUpperBound(rType), leastUpperBound(rType), leastUpperBound(rType));
		case 19:
		case 20:
		case 21:
			switch (getKind()) {
			case 3:
			case 4:
			case 5:
			case 6:
				switch (rType.getKind()) {
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
					return new Instruction(this,anOpcodeIndex, this, typeTable.getIntType(), typeTable.getIntType(), typeTable.getIntType());
				}
				break;
			case 7:
				switch (rType.getKind()) {
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
					return new Instruction(this,anOpcodeIndex, this, typeTable.getLongType(), typeTable.getLongType(), typeTable.getIntType());
				}
				break;
			}
			break;
		case 22:
		case 23:
		case 24:
			switch (getKind()) {
			case 3:
			case 4:
			case 5:
			case 6:
				switch (rType.getKind()) {
				case 3:
				case 4:
				case 5:
				case 6:
					return new Instruction(this,anOpcodeIndex, this, typeTable.getIntType(), typeTable.getIntType(), typeTable.getIntType());
				case 7:
					return new Instruction(this,anOpcodeIndex, this, typeTable.getLongType(), typeTable.getLongType(), typeTable.getLongType());
				}
				break;
			case 7:
				switch (rType.getKind()) {
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
					return new Instruction(this,anOpcodeIndex, this, typeTable.getLongType(), typeTable.getLongType(), typeTable.getLongType());
				}
				break;
			case 10:
				if (rType.getKind() == 10)
					return new Instruction(this,anOpcodeIndex, this, this, this, this);
				break;
			}
			break;
		case 27:
			if (getKind() == 12 && ((ClassSymbol)this).isStringClass())
				return new Instruction(this,anOpcodeIndex, typeTable.getStringClass(), typeTable.getStringClass(), typeTable.getStringClass(), typeTable.getStringClass());
			return new Instruction(this,anOpcodeIndex, this, leastUpperBound(rType), leastUpperBound(rType), leastUpperBound(rType));
		case 29:
			if (rType.getKind() == 12 && ((ClassSymbol)rType).isStringClass() || getKind() == 12 && ((ClassSymbol)this).isStringClass())
				return new Instruction(this,anOpcodeIndex, typeTable.getStringClass(), typeTable.getStringClass(), typeTable.getStringClass(), typeTable.getStringClass());
			return new Instruction(this,anOpcodeIndex, leastUpperBound(rType), leastUpperBound(rType), leastUpperBound(rType), leastUpperBound(rType));
		}
		throw new InvalidEvaluatorResolution();
	}

/**
* Answer the <code>Instruction</code> describing casting the receiver to a type.
*
* @return    the computed instruction.
* @param destination  the type to cast.
* @exception InvalidEvaluatorResolution  if the result has a type error.
* @see       Opcodes
*/
	public Instruction emitCast(Type destination)
			throws InvalidEvaluatorResolution {
			if (isConvertibleTo(destination))
				return new Instruction(this, 0, destination, destination, destination);
			throw new InvalidEvaluatorResolution();

	}

/**
* Answer the <code>Instruction</code> describing a value resulting from a control flow
* join.
*
* @return    the computed instruction.
* @exception InvalidEvaluatorResolution  if the result has a type error.
* @see       Opcodes
*/
	public Instruction emitJoin(Type first, Type second) throws InvalidEvaluatorResolution {
		if (getKind() == 10) {
			if (first == second)
				return new Instruction(this, 0, first, first, this, first, second);
			if (first.getKind() == 3 && second.getKind() == 5)
				return new Instruction(this, 0, second, second, this, second, second);
			if (second.getKind() == 3 && first.getKind() == 5)
				return new Instruction(this, 0, first, first, this, first, first);
			switch (first.getKind()) {
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
				switch (second.getKind()) {
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
					return new Instruction(this, 0, first.leastUpperBound(second), first.leastUpperBound(second), this, first.leastUpperBound(second), first.leastUpperBound(second));
				default:
				}
			}
			if (first.getKind() == 2) {
				switch (second.getKind()) {
				case 2:
				case 11:
				case 12:
					return new Instruction(this, 0, second, second, this, second, second);
				}
			} else if (second.getKind() == 2) {
				switch (first.getKind()) {
				case 2:
				case 11:
				case 12:
					return new Instruction(this, 0, first, first, this, first, first);
				}
			} else if (second.isAssignableTo(first))
				return new Instruction(this, 0, second, second, this, second, second);
			else if (first.isAssignableTo(second))
				return new Instruction(this, 0, first, first, this, first, first);
		}
		throw new InvalidEvaluatorResolution();
	}

/**
* Answer the <code>Instruction</code> describing a value resulting from a control flow
* join.
*
* @return    the computed instruction.
* @param first another type that can be joined.
* @param second another type that can be joined.
* @exception InvalidEvaluatorResolution  if the result has a type error.
* @see       Opcodes
*/
public Instruction emitJoinConstants(Value first, Value second) throws InvalidEvaluatorResolution {
	if (getKind() == 10 && second.getType().getKind() == 6)
			switch (first.getType().getKind()) {
			case 3:
					if (second.getIndexValue() > Byte.MAX_VALUE ||
						second.getIndexValue() < Byte.MIN_VALUE)
							break;
					return new Instruction(this,0, first.getType(), second.getType(), this, second.getType(), second.getType());
			case 4:
					if (second.getIndexValue() > Character.MAX_VALUE ||
						second.getIndexValue() < Character.MIN_VALUE)
							break;
					return new Instruction(this,0, first.getType(), second.getType(), this, second.getType(), second.getType());
			case 5:
					if (second.getIndexValue() > Short.MAX_VALUE ||
						second.getIndexValue() < Short.MIN_VALUE)
							break;
					return new Instruction(this,0, first.getType(), second.getType(), this, second.getType(), second.getType());
			default:
					break;
			}
	if (getKind() == 10 && first.getType().getKind() == 6)
			switch (second.getType().getKind()) {
			case 3:
					if (first.getIndexValue() > Byte.MAX_VALUE ||
						first.getIndexValue() < Byte.MIN_VALUE)
							break;
					return new Instruction(this,0, second.getType(), first.getType(), this, first.getType(), first.getType());
			case 4:
					if (first.getIndexValue() > Character.MAX_VALUE ||
						first.getIndexValue() < Character.MIN_VALUE)
							break;
					return new Instruction(this,0, second.getType(), first.getType(), this, first.getType(), first.getType());
			case 5:
					if (first.getIndexValue() > Short.MAX_VALUE ||
						first.getIndexValue() < Short.MIN_VALUE)
							break;
					return new Instruction(this,0, second.getType(), first.getType(), this, first.getType(), first.getType());
			default:
					break;
			}
	return emitJoin(first.getType(), second.getType());
	}

/**
* Answer the <code>Instruction</code> describing a value resulting from a control flow
* join.
*
* @return    the computed instruction.
* @param first another type that can be joined.
* @param second another type that can be joined.
* @exception InvalidEvaluatorResolution  if the result has a type error.
* @see       Opcodes
*/
public Instruction emitJoinWithConstant(Type first, Value second) throws InvalidEvaluatorResolution {
	if (getKind() == 10 && second.getType().getKind() == 6)
			switch (first.getKind()) {
			case 3:
					if (second.getIndexValue() > Byte.MAX_VALUE ||
						second.getIndexValue() < Byte.MIN_VALUE)
							break;
					return new Instruction(this,0, first, second.getType(), this, second.getType(), second.getType());
			case 4:
					if (second.getIndexValue() > Character.MAX_VALUE ||
						second.getIndexValue() < Character.MIN_VALUE)
							break;
					return new Instruction(this,0, first, second.getType(), this, second.getType(), second.getType());
			case 5:
					if (second.getIndexValue() > Short.MAX_VALUE ||
						second.getIndexValue() < Short.MIN_VALUE)
							break;
					return new Instruction(this,0, first, second.getType(), this, second.getType(), second.getType());
			default:
					break;
			}
	return emitJoin(first, second.getType());
	}


/**
* Answer the <code>Instruction</code> describing a value resulting from a control flow
* join.
*
* @return    the computed instruction.
* @param first another type that can be joined.
* @param second another type that can be joined.
* @exception InvalidEvaluatorResolution  if the result has a type error.
* @see       Opcodes
*/
	public Instruction emitJoinConstantWithType(Value first, Type second) throws InvalidEvaluatorResolution {
	if (getKind() == 10 && first.getType().getKind() == 6)
			switch (second.getKind()) {
			case 3:
					if (first.getIndexValue() > Byte.MAX_VALUE ||
						first.getIndexValue() < Byte.MIN_VALUE)
							break;
					return new Instruction(this,0, second, first.getType(), this, first.getType(), first.getType());
				case 4:
					if (first.getIndexValue() > Character.MAX_VALUE ||
						first.getIndexValue() < Character.MIN_VALUE)
							break;
				return new Instruction(this,0, second, first.getType(), this, first.getType(), first.getType());
			case 5:
					if (first.getIndexValue() > Short.MAX_VALUE ||
						first.getIndexValue() < Short.MIN_VALUE)
							break;
					return new Instruction(this,0, second, first.getType(), this, first.getType(), first.getType());
			default:
					break;
			}
	return emitJoin(first.getType(), second);
	}

/**
* Answer the <code>Instruction</code> describing comparison of a type with another type.
*
* @return    the computed instruction.
* @param destination another type to compare to.
* @exception InvalidEvaluatorResolution  if the result has a type error.
* @see       Opcodes
*/
	public Instruction emitCompare(Type destination)
		throws InvalidEvaluatorResolution {
		switch (this.getKind()) {
		case 2:
		case 11:
		case 12:
			if (isConvertibleTo(destination))
				return new Instruction(this, 0, typeTable.getBooleanType(), typeTable.getBooleanType(), this);
		}
		throw new InvalidEvaluatorResolution();

	}


/**
* Answer the <code>Instruction</code> describing an operation on the receiver alone.
*
* @return    the computed instruction.
* @param anOpcodeIndex the code for the particular operation to be performed.
* @exception InvalidEvaluatorResolution  if the result has a type error.
* @see       Opcodes
*/
	public Instruction emitAccess(int anOpcodeIndex) throws InvalidEvaluatorResolution {
		switch (anOpcodeIndex) {
			case 31:
			case 32:
			case 34:
			case 40:
				switch (getKind()) {
				case 3:
				case 4:
				case 5:
				case 6:
					return new Instruction(this,anOpcodeIndex, this, typeTable.getIntType(), typeTable.getIntType());
				case 7:
				case 8:
				case 9:
					return new Instruction(this,anOpcodeIndex, this, this, this);
				}
				break;
			case 35:
			case 36:
				switch (getKind()) {
				case 3:
				case 4:
				case 5:
				case 6:
					return new Instruction(this,anOpcodeIndex, typeTable.getIntType(), typeTable.getIntType(), typeTable.getIntType());
				case 7:
				case 8:
				case 9:
					return new Instruction(this,anOpcodeIndex, this, this, this);
				}
				break;
			case 37:
				switch (getKind()) {
				case 3:
				case 4:
				case 5:
				case 6:
					return new Instruction(this,anOpcodeIndex, typeTable.getIntType(), typeTable.getIntType(), typeTable.getIntType());
				case 7:
					return new Instruction(this,anOpcodeIndex, this, this, this);
				}
				break;
			case 38:
				if (this.getKind() == 10)
					return new Instruction(this,anOpcodeIndex, this, this, this);
				break;
		}
		throw new InvalidEvaluatorResolution();
	}


	public String toString() {
		return getDescriptorString();
}
	/** The receiver's name for messages (its descriptor string). */
	public String getName() {
		return getDescriptorString();
	}
	// The flow checker's names: the checks of a constant or a type against an operator code
	// (17 is assignment), the cast and the comparison.
	public String getSignature() { return getDescriptorString(); }
}
