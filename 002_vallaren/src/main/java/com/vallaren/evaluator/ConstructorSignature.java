package com.vallaren.evaluator;

/**
 * A constructor of a class: a method without name of its own that returns nothing.
 */
public class ConstructorSignature extends MethodSignature {
	// The name and the return descriptor are the hidden marks MethodSignature reads.
	protected ConstructorSignature(ClassSymbol iClass, String descriptor) {
		super(iClass, "", descriptor);
	}

	protected ConstructorSignature(ClassSymbol iClass, String[][] paramTypes, int[] paramDims, String[] argNames) {
		super(iClass, "", new String[] { "" }, 0, paramTypes, paramDims, argNames);
	}

}
