/*
 * Holds one local-variable entry as a VariableInfo. The constructor sets two bounding instruction
 * handles, a descriptor, a name, a slot and a live flag once. getName returns the label field,
 * filled from fieldName, and getDescriptor returns the name field, filled from fieldType.
 */
package com.vallaren.classfile.code;

public class Binding implements VariableInfo {
    String label;
    String name;
    int index;
    boolean optional;
    InstructionHandle first;
    InstructionHandle second;
    public String getName() {
        return label;
    }
    public String getDescriptor() {
        return name;
    }
    public int getSlot() {
        return index;
    }
    public boolean isLive() {
        return optional;
    }
    public Binding(InstructionHandle first, InstructionHandle second, String fieldType, String fieldName, int slot, boolean live) {
        this.first = first;
        this.second = second;
        this.name = fieldType;
        this.label = fieldName;
        this.index = slot;
        this.optional = live;
    }

}
