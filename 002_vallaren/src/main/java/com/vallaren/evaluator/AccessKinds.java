/*
 * Four access-kind codes, 0 to 3, that isAccessibleFrom compares getKind() against.
 */
package com.vallaren.evaluator;

public interface AccessKinds {
	int ACCESS_0 = 0;

	int ACCESS_2 = 2;

	int ACCESS_3 = 3;

	int ACCESS_1 = 1;
}
