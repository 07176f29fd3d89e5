package com.vallaren.evaluator;

/**
 * A reference to an instance of a class, as in an access to its instance members: the
 * instance initializer of a class, the member that local and anonymous classes in it belong to.
 */
public class InstanceRef implements TypeLookup {
	private ClassSymbol target;

	InstanceRef(ClassSymbol target) {
		this.target = target;
	}

	public ClassSymbol getBaseClass() {
		return new ClassSymbol(ClassSymbol.environmentOf(target), this, "");
	}

	public ClassSymbol findClassByName(String s) {
		return new ClassSymbol(ClassSymbol.environmentOf(target), this, s);
	}

	public ClassSymbol getCloneableClass() {
		return target;
	}

	public ClassSymbol getNumberClass() {
		return target.getRootClass();
	}

	public PackageNode getRootPackage() {
		return target.getDeclaringType();
	}

	public boolean isAvailable() {
		return false;
	}
}
