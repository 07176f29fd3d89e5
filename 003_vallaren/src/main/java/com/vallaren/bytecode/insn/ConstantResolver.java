package com.vallaren.bytecode.insn;

/**
 * The labels of one method's code by bytecode offset, made while its
 * instructions are read: a branch may name an offset before its instruction
 * is read, and the label is bound to that instruction later. The offset just
 * past the code is the end label.
 */
public class ConstantResolver {
    private final Label[] labels;

    public ConstantResolver(int codeLength) {
        labels = new Label[codeLength];
    }

    public Label getLabel(int offset) {
        if (offset == labels.length)
            return new EndLabel();
        if (labels[offset] == null)
            labels[offset] = new Label();
        return labels[offset];
    }

    /**
     * Binds the label of an offset to the instruction the given label points at.
     */
    public void put(int offset, Label label) {
        getLabel(offset).setTarget(label.getTarget());
    }
}
