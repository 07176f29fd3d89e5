package com.vallaren.evaluator;

public class ArrayType extends Type {
/**
* This class represents array types.
*/

	private Type componentType;
	private int dimensions;
	private String signature;
	private String name;
	private String descriptorPrefix;
	/** This instance variable designates the TypeEnvironment which (ultimately) holds the
	* receiver.
	*/
	private TypeEnvironment typeTable2;

	/** This implementation answers the type of the receiver's elements one dimension down.
	* @return the receiver's component type.
	*/
	public Type getComponentType() {
		if (dimensions <= 1)
			return componentType;
		return getEnvironment().arrayTypeOf(componentType, dimensions-1);
	}

	/** This implementation answers the receiver's descriptor prefix.
	* @return the receiver's prefix.
	*/
	public String getPrefix() {
		return descriptorPrefix;
	}

	/** This implementation answers the receiver's number of dimensions.
	* @return the receiver's dimensions.
	*/
	public int getDimensions() {
		return dimensions;
	}

	/** This implementation answers the receiver's base type.
	* @return the receiver's base type.
	*/
	public Type getElementType() {
		return componentType;
	}


	/** This implementation answers the receiver's descriptor string.
	* @return the receiver's descriptor string.
	*/
	public String getDescriptorString() {
		return name;
	}
	/** This implementation answers the receiver's TokenKind.
	* @return the receiver's TokenKind.
	*/
	public int getKind() {
		return 11;
	}

	/** This implementation answers the receiver's signature.
	* @return the receiver's signature.
	*/
	public String getSignature2() {
		return signature;
	}

	/** This implementation allocates a <code>ArrayType</code> which refers to the specified
	* <code>TypeEnvironment</code>
	* @param environment the environment that holds the receiver.
	* @param base the receiver's base type.
	* @param dims  the receiver's dimensions.
	*/
	protected ArrayType(TypeEnvironment environment, Type base, int dims) {
		super(environment);
		typeTable2 = environment;
		componentType = base;
		dimensions = dims;
		name = componentType.getDescriptorString();
		for (int i = 0; i < dimensions; i++)
			name = name + "[]";
		descriptorPrefix = "";
		for (int i = 0; i < dimensions; i++)
			descriptorPrefix = descriptorPrefix + "[";
		descriptorPrefix = descriptorPrefix + base.getPrefix();
		signature = componentType.getSignature2();
		for (int i = 0; i < dimensions; i++)
			signature = signature + "[]";
	}



}
