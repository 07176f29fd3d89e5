package com.vallaren.frame;

public interface LineWriter {

	void flush();

	void writeBlock(String[] strings, int indent, int startLine, int endLine,
			boolean glowing);

	void writeCount(int count);

	void writeEntries(String[] entries);

	void writeHeader(String[] strings);

	void writeIndexed(String[] lines, int idx, int count, int indent,
			boolean glowing);

	void writeLine(String[] strings);

	void writePatch(String[][] rem, String[][] add, String[][] eq);

	void writeRange(String[] keys, int indent, int count, boolean after);

	void writeRows(String[] strings, int startLine, int startColumn, int indent, boolean glowing);

	void writeSpan(String[] label, int start, int indent, boolean expanded);

}
