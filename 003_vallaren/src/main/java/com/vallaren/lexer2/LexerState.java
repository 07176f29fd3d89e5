/*
 * Holds lexer settings as static fields that every caller in the process shares, each read and
 * written through package-private getter and setter pairs and set to 1 by the static block.
 * Accessor names differ from field names: the column and line pair uses errorColumn and errorLine,
 * the pending depth uses groupBuffer, the stack depth uses blockIndex, and the max indent uses
 * indentLimit.
 */
package com.vallaren.lexer2;

public class LexerState {

	private static int maxLevel;
	private static int lastBlock;
	private static int errorColumn;
	private static int errorLine;
	private static int tabWidth;
	private static int indentLimit;
	private static int blockIndex;
	private static int mode;
	private static int indentColumn;
	private static int groupBuffer;
	private static int focusMode;
	private static int minLevel;
	private static final boolean showTiming = false;

	static {
		maxLevel = 1;
		lastBlock = 1;
		errorColumn = 1;
		errorLine = 1;
		tabWidth = 1;
		indentLimit = 1;
		blockIndex = 1;
		mode = 1;
		indentColumn = 1;
		groupBuffer = 1;
		focusMode = 1;
		minLevel = 1;
	}

	static int getTabWidth() {
		return tabWidth;
	}

	static void setTabWidth(int columnIndex) {
		tabWidth = columnIndex;
	}

	static int getColumn() {
		return errorColumn;
	}

	static void setColumn(int columnIndex) {
		errorColumn = columnIndex;
	}

	static int getLineNumber() {
		return errorLine;
	}

	static void setLineNumber(int lineNumber) {
		errorLine = lineNumber;
	}

	static int getPendingDepth() {
		return groupBuffer;
	}

	/**
	 * Takes any int as given; no setter in this class checks its range.
	 */
	static void setPendingDepth(int level) {
		groupBuffer = level;
	}

	static int getStackDepth() {
		return blockIndex;
	}

	static void setStackDepth(int level) {
		blockIndex = level;
	}

	static int getMaxIndent() {
		return indentLimit;
	}

	static void setMaxIndent(int level) {
		indentLimit = level;
	}

	static int getMode() {
		return mode;
	}

	/**
	 * The parameter is named groupBuffer, but it writes the mode field, not the groupBuffer field.
	 */
	static void setMode(int groupBuffer) {
		mode = groupBuffer;
	}

	static int getMinLevel() {
		return minLevel;
	}

	static void setMinLevel(int level) {
		minLevel = level;
	}

	static int getMaxLevel() {
		return maxLevel;
	}

	static void setMaxLevel(int level) {
		maxLevel = level;
	}

	static int getLastBlock() {
		return lastBlock;
	}

	static void setLastBlock(int level) {
		lastBlock = level;
	}

}
