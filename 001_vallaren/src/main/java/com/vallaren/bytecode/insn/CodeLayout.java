package com.vallaren.bytecode.insn;

import com.vallaren.bytecode.classfile.constant.ConstantPool2;

import java.util.Hashtable;

/**
 * Lays out an instruction list for writing: records the byte offset of each instruction, keyed by its
 * target, and the end of the code under a NullTarget.
 */
public class CodeLayout {
    private Hashtable offsets = new Hashtable();

    public int layout(NodeList list, ConstantPool2 pool) {
        Hashtable wide = new Hashtable();
        int length = place(list, pool, wide);
        // a goto or jsr whose target is out of reach of a short offset grows by two bytes;
        // lay the code out again until no more of them grow
        while (length > Short.MAX_VALUE && widen(list, wide)) {
            length = place(list, pool, wide);
        }
        return length;
    }

    public int getOffset(Target target) {
        return ((Integer) offsets.get(target)).intValue();
    }

    private int place(NodeList list, ConstantPool2 pool, Hashtable wide) {
        int offset = 0;
        if (!list.isEmpty()) {
            NodeCursor cursor = list.cursor();
            while (true) {
                Target target = cursor.getNode();
                Instruction2 insn = cursor.getValue();
                offsets.put(target, new Integer(offset));
                if (insn instanceof VariableSizeInsn) {
                    offset += ((VariableSizeInsn) insn).computeSizeFor(offset, pool);
                } else {
                    offset += insn.computeSize(offset);
                }
                if (wide.containsKey(target)) {
                    offset += 2;
                }
                if (cursor.isAtHead()) {
                    break;
                }
                cursor.moveNext();
            }
        }
        offsets.put(new NullTarget(), new Integer(offset));
        return offset;
    }

    private boolean widen(NodeList list, Hashtable wide) {
        boolean grown = false;
        NodeCursor cursor = list.cursor();
        while (true) {
            Target target = cursor.getNode();
            Instruction2 insn = cursor.getValue();
            if (insn instanceof ResizableInsn && !wide.containsKey(target)
                    && ((ResizableInsn) insn).needsWide(getOffset(target), this)) {
                wide.put(target, target);
                grown = true;
            }
            if (cursor.isAtHead()) {
                break;
            }
            cursor.moveNext();
        }
        return grown;
    }
}
