package com.vallaren.evaluator;

public interface TypeLookup {
	public ClassSymbol getBaseClass();
	public ClassSymbol findClassByName(String name);
	public ClassSymbol getCloneableClass();
	public ClassSymbol getNumberClass();
	public PackageNode getRootPackage();
	public boolean isAvailable();
}
