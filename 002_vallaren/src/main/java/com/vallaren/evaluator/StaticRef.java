package com.vallaren.evaluator;

/**
 * A reference to a class itself, as in an access to its static members: the static
 * initializer of a class, the member that local and anonymous classes in it belong to.
 */
public class StaticRef extends InstanceRef {
	StaticRef(ClassSymbol target) {
		super(target);
	}

	public boolean isAvailable() {
		return true;
	}
}
