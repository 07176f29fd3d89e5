/*
 * Interface for a named entry with a descriptor, a size and a wide flag.
 */
package com.vallaren.bytecode.insn;

public interface Symbol {
	public String name();

	public String descriptor();

	public int size();

	public boolean isWide();
}
