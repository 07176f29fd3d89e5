package com.vallaren.bytecode.insn;

/**
 * A target that refers to no node. All null targets are equal to each other.
 */
public class NullTarget extends Target {

    public boolean equals(Object o) {
        return o instanceof NullTarget;
    }

    public Node getLabel() {
        return null;
    }

    /**
     * A null target cannot be modified, so this does nothing.
     */
    public void setLabel(Node label) {
        // noop
    }

    public int hashCode() {
        return 0;
    }
}
