package com.vallaren.evaluator;

/**
 * A reference to a class itself, as in an access to its static members.
 */
public class StaticRef {
	private ClassSymbol target;

	StaticRef(ClassSymbol target) {
		this.target = target;
	}
}
