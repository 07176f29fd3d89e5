/*
 * Interface for entries that report whether they are terminal and give their Symbol.
 */
package com.vallaren.bytecode.insn;

public interface Holder {
	public boolean isTerminal();
	public Symbol getSymbol();
}
