/*
 * Eleven int constants, FLAG_0 through FLAG_10, each equal to its numeric suffix.
 */
package com.vallaren.evaluator;

public interface Flags {
	int FLAG_0 = 0;

	int FLAG_1 = 1;

	int FLAG_2 = 2;

	int FLAG_3 = 3;

	int FLAG_4 = 4;

	int FLAG_5 = 5;

	int FLAG_6 = 6;

	int FLAG_10 = 10;

	int FLAG_7 = 7;

	int FLAG_8 = 8;

	int FLAG_9 = 9;
}
