package com.vallaren.bytecode.insn;

import java.util.Enumeration;

/**
 * Iterates over the symbols in a symbol table
 */
class TargetIterator implements Holder {

    private final ExceptionTableAttribute table;

    private Enumeration i;

    /**
     * Determine whether there are more elements to iterate over
     */
    public boolean isTerminal() {
        return i.hasMoreElements();
    }

    /**
     * Return the next symbol
     */
    public Symbol getSymbol() {
        return (Symbol) i.nextElement();
    }

    TargetIterator(ExceptionTableAttribute table) {
        this.table = table;
        i = ExceptionTableAttribute.getEntries(this.table).elements();
    }
}
