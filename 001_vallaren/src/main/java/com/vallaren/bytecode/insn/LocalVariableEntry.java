/*
 * Stores a local variable's name, descriptor, scope Targets, slot index and a flag, and exposes
 * them through the Symbol accessors; size() hands back the stored index and isWide() the flag
 * passed in as clazz.
 */
package com.vallaren.bytecode.insn;

public class LocalVariableEntry implements Symbol {

    String name;

    String descriptor;

    Target start;

    Target end;

    boolean argument;

    int index;

    public String name() {
        return name;
    }

    public String descriptor() {
        return descriptor;
    }

    public int size() {
        return index;
    }

    public boolean isWide() {
        return argument;
    }

    public LocalVariableEntry(Target start, Target end, String descriptor, String name, int index, boolean clazz) {
        this.start = start;
        this.end = end;
        this.descriptor = descriptor;
        this.name = name;
        this.index = index;
        this.argument = clazz;
    }
}
