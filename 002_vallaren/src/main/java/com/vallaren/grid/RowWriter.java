/*
 * Receives row-level edits keyed by String[] names: appending, removing or clearing single lines,
 * replacing all content at once from three parallel arrays, inserting, updating or deleting row
 * ranges and spans, and a flush call.
 */
package com.vallaren.grid;

public interface RowWriter
{
	public void appendLine(String[] content);

	public void removeLine(String[] lrc);

	public void replaceAll(String[][] libdoc, String[][] librow, String[][] libcol);

	public void clearLine(String[] lrc);

	public void flush();

	public void insertRows(String[] doc, int f, int t, int newRows, boolean isFrom);
	
	public void updateRows(String[] doc, int f, int t, int newRows, boolean isFrom);
	
	public void deleteRows(String[] doc, int f, int t, int newRows, boolean isFrom);

	public void insertSpan(String[] srcLrc, int row, int column, boolean isSource);

    public void updateSpan(String[] doc, int row, int newRows, boolean isFrom);

}
