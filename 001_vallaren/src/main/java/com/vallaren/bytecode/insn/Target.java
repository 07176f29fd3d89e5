package com.vallaren.bytecode.insn;

/**
 * Wraps a reference to a node in an instruction list.
 */
public class Target {

    private Node label;

    /**
     * Check to see whether this object refers to the same label
     * @param obj - Another label
     * @return True if obj contains a label that refers to the same instruction node
     */
    public boolean equals(Object obj) {
        if ((obj == null) || (!(obj instanceof Target))) {
            return false;
        }

        Target label = (Target) obj;
        return label.label == this.label;
    }

    /**
     * Get the node to which we refer
     * @return - The wrapped node
     */
    public Node getLabel() {
        return label;
    }

    public int hashCode() {
        return label.hashCode();
    }

    /**
     * Create a wrapper for a given label.
     * @param label
     */
    public Target(Node label) {
        setLabel(label);
    }

    public Target() {
    }

    public void setLabel(Node label) {
        this.label = label;
    }
}
