package com.vallaren.evaluator;

/**
 * A reference to an instance of a class, as in an access to its instance members.
 */
public class InstanceRef {
	private ClassSymbol target;

	InstanceRef(ClassSymbol target) {
		this.target = target;
	}
}
