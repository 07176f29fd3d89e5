package com.vallaren.evaluator;

public interface TypeLookup {
	public ClassSymbol getBaseClass();
	public ClassSymbol findClassByName(String name);
	public ClassSymbol getCloneableClass();
	public ClassSymbol getNumberClass();
	public PackageNode getRootPackage();
	public boolean isAvailable();
	// The names the flow checker uses: the member's class and its static flag.
	default ClassSymbol getDeclaringClass() { return getCloneableClass(); }
}
