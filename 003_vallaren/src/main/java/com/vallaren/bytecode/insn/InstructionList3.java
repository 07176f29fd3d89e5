package com.vallaren.bytecode.insn;

/**
 * The instructions of a method's code, in order.
 */
public class InstructionList3 {
    private InstructionTarget head;
    private InstructionTarget tail;

    static InstructionTarget head(InstructionList3 list) {
        return list.head;
    }

    static InstructionTarget tail(InstructionList3 list) {
        return list.tail;
    }

    public void add(Instruction3 insn) {
        InstructionTarget node = new InstructionTarget(insn);
        if (isEmpty()) {
            head = node;
        } else {
            tail.next = node;
            node.previous = tail;
        }
        tail = node;
    }

    /**
     * A label on the last instruction added, or null when the list is empty.
     */
    public Label last() {
        return isEmpty() ? null : new Label(tail);
    }

    public boolean isEmpty() {
        return head == null;
    }

    public InstructionListIterator iterator() {
        return new InstructionListIterator(this);
    }
}
