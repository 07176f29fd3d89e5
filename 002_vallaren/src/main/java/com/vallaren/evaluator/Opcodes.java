/*
 * Declares 39 int opcode constants, each named OPCODE_ followed by its own value. Values run
 * contiguously from 0 through 32, then 34 to 38 and 40; no constant holds 33 or 39. Declaration
 * order is not numeric.
 */
package com.vallaren.evaluator;

public interface Opcodes {
	int OPCODE_29 = 29;

	int OPCODE_27 = 27;

	int OPCODE_4 = 4;

	int OPCODE_22 = 22;

	int OPCODE_1 = 1;

	int OPCODE_0 = 0;

	int OPCODE_15 = 15;

	int OPCODE_25 = 25;

	int OPCODE_5 = 5;

	int OPCODE_3 = 3;

	int OPCODE_24 = 24;

	int OPCODE_9 = 9;

	int OPCODE_10 = 10;

	int OPCODE_2 = 2;

	int OPCODE_23 = 23;

	int OPCODE_6 = 6;

	int OPCODE_14 = 14;

	int OPCODE_18 = 18;

	int OPCODE_16 = 16;

	int OPCODE_26 = 26;

	int OPCODE_11 = 11;

	int OPCODE_19 = 19;

	int OPCODE_12 = 12;

	int OPCODE_20 = 20;

	int OPCODE_17 = 17;

	int OPCODE_7 = 7;

	int OPCODE_8 = 8;

	int OPCODE_30 = 30;

	int OPCODE_28 = 28;

	int OPCODE_13 = 13;

	int OPCODE_21 = 21;

	int OPCODE_32 = 32;

	int OPCODE_31 = 31;

	int OPCODE_37 = 37;

	int OPCODE_34 = 34;

	int OPCODE_40 = 40;

	int OPCODE_38 = 38;

	int OPCODE_36 = 36;

	int OPCODE_35 = 35;
}
