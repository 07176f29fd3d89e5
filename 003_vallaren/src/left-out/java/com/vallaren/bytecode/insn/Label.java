/*
 * Marks a code position by pointing at an InstructionTarget. Two labels are equal when they refer
 * to the very same target object (identity, not equals), and hashCode delegates to that target, so
 * the target should be set before a label is hashed.
 */
package com.vallaren.bytecode.insn;

public class Label {
    private InstructionTarget target;

    public boolean equals(Object obj) {
        if ((obj != null) && ((obj instanceof Label))) {
            return ((Label) obj).target == this.target;
        }
        return false;
    }

    public InstructionTarget getTarget() {
        return this.target;
    }

    public int hashCode() {
        return this.target.hashCode();
    }

    public Label(InstructionTarget target) {
        setTarget(target);
    }

    public Label() {
    }

    public void setTarget(InstructionTarget target) {
        this.target = target;
    }
}
