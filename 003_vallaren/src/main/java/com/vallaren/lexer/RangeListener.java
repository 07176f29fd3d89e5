/*
 * Callback receiving the first and last line of a changed range.
 */
package com.vallaren.lexer;

public interface RangeListener {
	void onRangeChanged(int beginLine, int endLine);
}
