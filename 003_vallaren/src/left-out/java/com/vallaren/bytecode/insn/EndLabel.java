/*
 * A Label that never holds a target: setTarget does nothing, getTarget gives null, and any two
 * EndLabels are equal.
 */
package com.vallaren.bytecode.insn;

public class EndLabel extends Label {
    public boolean equals(Object obj) {
        return obj instanceof EndLabel;
    }

    public InstructionTarget getTarget() {
        return null;
    }

    /**
     * A constant hash keeps hashCode consistent with equals, since all EndLabels compare equal.
     */
    public int hashCode() { return 0; }

    public void setTarget(InstructionTarget target) {
    }
}
