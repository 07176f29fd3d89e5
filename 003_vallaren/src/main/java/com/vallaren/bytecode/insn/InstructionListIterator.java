package com.vallaren.bytecode.insn;

/**
 * Walks an {@link InstructionList3} from its first instruction; {@link #atEnd()}
 * is true on the last one, which is still current.
 */
public class InstructionListIterator {
    private final InstructionList3 list;
    private InstructionTarget node;

    public InstructionListIterator(InstructionList3 list) {
        this.list = list;
        rewind();
    }

    public void rewind() {
        node = InstructionList3.head(list);
    }

    public boolean atEnd() {
        return node == InstructionList3.tail(list);
    }

    public Instruction3 current() {
        return node == null ? null : node.value;
    }

    /**
     * A label on the current instruction.
     */
    public Label getLabel() {
        return node == null ? null : new Label(node);
    }

    public void advance() {
        node = node.next;
    }

}
