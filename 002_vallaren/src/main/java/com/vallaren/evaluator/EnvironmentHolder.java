/*
 * Lets an object hand out the TypeEnvironment it works within.
 */
package com.vallaren.evaluator;

public interface EnvironmentHolder {
	public TypeEnvironment getEnvironment();
}
