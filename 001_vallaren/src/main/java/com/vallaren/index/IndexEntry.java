/*
 * Plain mutable holder for one EntryTable record: start and end positions, resolved name and
 * symbol, and flags.
 */
package com.vallaren.index;

public class IndexEntry {

	public String symbol;
	public String name;
	
	public int start;
	public int end;
	public int flags;
	
	public IndexEntry(int start, int end, String name, String symbol, int flags) {
		this.start = start;
		this.end = end;
		this.name = name;
		this.symbol = symbol;
		this.flags = flags;
	}
}
