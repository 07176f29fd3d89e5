/*
 * Declares output callbacks that take string-array labels together with line, column, indent or
 * count values and a boolean on most range calls, plus flush, scale, registration and three-table
 * indexed writes.
 */
package com.vallaren.frame;

public interface LineWriter {

	void flush();

	void deleteRange(String[] strings, int indent, int startLine, int endLine,
			boolean glowing);

	void setScale(int count);

	void unregister(String[] entries);

	void register(String[] strings);

	void replaceRange(String[] lines, int idx, int count, int indent,
			boolean glowing);

	void notifyPath(String[] strings);

	void writeIndexed(String[][] rem, String[][] add, String[][] eq);

	void moveRange(String[] keys, int indent, int count, boolean after);

	void selectRange(String[] strings, int startLine, int startColumn, int indent, boolean glowing);

	void copyRange(String[] label, int start, int indent, boolean expanded);

}
