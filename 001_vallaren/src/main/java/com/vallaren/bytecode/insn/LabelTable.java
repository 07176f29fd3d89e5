package com.vallaren.bytecode.insn;

/**
 * Maps the byte offsets of a method's code to the targets that stand for them while the code is read.
 * A target asked for before its instruction is read is bound to that instruction by setLabel; the
 * offset just past the code is the end of the code, a NullTarget.
 */
public class LabelTable {
    private Target[] labels;

    public LabelTable(int codeLength) {
        labels = new Target[codeLength + 1];
        labels[codeLength] = new NullTarget();
    }

    public Target getLabel(int offset) {
        if (labels[offset] == null) {
            labels[offset] = new Target();
        }
        return labels[offset];
    }

    public void setLabel(int offset, Target target) {
        if (labels[offset] == null) {
            labels[offset] = target;
        } else {
            labels[offset].setLabel(target.getLabel());
        }
    }
}
