package com.vallaren.bytecode.insn;

import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.util.ConsoleWriter;
import com.vallaren.util.OpenAddressMap;

public class CodeLayout {
    private static boolean debug = false;
    OpenAddressMap offsets = new OpenAddressMap();

    private int assignOffsetsWithRetry(NodeList insns, ConstantPoolBuilder constantPoolBuilder) {
        int pc = 0;
        NodeCursor iter = insns.cursor();
        boolean doItAgain = true;
        OpenAddressMap hasWideOffset = new OpenAddressMap();
        while (doItAgain) {
            doItAgain = false;
            pc = 0;
            iter.moveToHead();
            while (!iter.isAtHead()) {
                Instruction insn = iter.getValue();
                if (doItAgain)
                    this.offsets.put(iter.getNode(), new Integer(pc));
                if (insn instanceof VariableSizeInsn)
                    pc += ((VariableSizeInsn) insn).computeSizeFor(pc, constantPoolBuilder);
                else {
                    pc += insn.computeSize(pc);
                }

                if (hasWideOffset.containsKey(iter.getNode()))
                    pc += 2;
                // the offset counts from the opcode, three bytes back
                if (((insn instanceof BranchInsn) ||
                        (insn instanceof JumpInsn)) &&
                        (!hasWideOffset.containsKey(iter.getNode())) &&
                        (((ResizableInsn) insn).
                                needsWide(pc - 3, this))) {
                    doItAgain = true;
                    hasWideOffset.put(iter.getNode(), iter.getNode());
                    pc += 2;
                }

                iter.moveNext();
            }
            Instruction insn = iter.getValue();
            if (doItAgain)
                this.offsets.put(iter.getNode(), new Integer(pc));
            if (insn instanceof VariableSizeInsn)
                pc += ((VariableSizeInsn) insn).computeSizeFor(pc, constantPoolBuilder);
            else {
                pc += insn.computeSize(pc);
            }

            if (hasWideOffset.containsKey(iter.getNode()))
                pc += 2;
            if (((insn instanceof BranchInsn) ||
                    (insn instanceof JumpInsn)) &&
                    (!hasWideOffset.containsKey(iter.getNode())) &&
                    (((ResizableInsn) insn).
                            needsWide(pc - 3, this))) {
                doItAgain = true;
                hasWideOffset.put(iter.getNode(), iter.getNode());
                pc += 2;
            }
        }
        this.offsets.put(new NullTarget(), new Integer(pc));

        return pc;
    }

    public int layout(NodeList insns, ConstantPoolBuilder constantPoolBuilder) {
        int pc = 0;
        NodeCursor iter = insns.cursor();

        while (!iter.isAtHead()) {
            Instruction insn = iter.getValue();
            this.offsets.put(iter.getNode(), new Integer(pc));
            if (debug) {
                ConsoleWriter.print(new StringBuffer(decode("")).append(pc).
                                append(decode("")).
                                append(insn.getDescription()).
                                toString());
            }

            if (insn instanceof VariableSizeInsn)
                pc += ((VariableSizeInsn) insn).computeSizeFor(pc, constantPoolBuilder);
            else {
                pc += insn.computeSize(pc);
            }

            iter.moveNext();
        }

        Instruction insn = iter.getValue();
        this.offsets.put(iter.getNode(), new Integer(pc));
        if (insn instanceof VariableSizeInsn) {
            pc += ((VariableSizeInsn) insn).computeSizeFor(pc, constantPoolBuilder);
        } else {
            pc += insn.computeSize(pc);
        }
        this.offsets.put(new NullTarget(), new Integer(pc));
        if (pc > Short.MAX_VALUE) {
            pc = assignOffsetsWithRetry(insns, constantPoolBuilder);
        }
        return pc;
    }

    public int getOffset(Target label) {
        return ((Integer) this.offsets.get(label)).intValue();
    }

    private static String decode(String s) {
        char[] cs = s.toCharArray();
        char[] key = "".toCharArray();
        int len = cs.length;
        int keyLength = key.length;

        for (int i = 0; i < len; i++) {
            int c = cs[i];

            int keyIndex = i % keyLength;

            char k = key[keyIndex];

            c -= k;
            if (c <= 0) {
                c += 127;
            }
            cs[i] = (char) c;
        }

        return new String(cs);
    }
}
