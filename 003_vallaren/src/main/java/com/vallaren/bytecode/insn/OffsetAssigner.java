package com.vallaren.bytecode.insn;

import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.util.ConsoleWriter;
import com.vallaren.util.OpenAddressMap;

public class OffsetAssigner {
    private static boolean debug = false;
    OpenAddressMap offsets = new OpenAddressMap();

    private int assignOffsetsWithRetry(InstructionList3 insns, ConstantPoolBuilder constantPoolBuilder) {
        int pc = 0;
        InstructionListIterator iter = insns.iterator();
        boolean doItAgain = true;
        OpenAddressMap hasWideOffset = new OpenAddressMap();
        while (doItAgain) {
            doItAgain = false;
            pc = 0;
            iter.rewind();
            while (!iter.atEnd()) {
                Instruction3 insn = iter.current();
                if (doItAgain)
                    this.offsets.put(iter.getLabel(), new Integer(pc));
                if (insn instanceof LoadConstant)
                    pc += ((LoadConstant) insn).computeSize(pc, constantPoolBuilder);
                else {
                    pc += insn.getSize(pc);
                }

                if (((insn instanceof GotoInsn) ||
                        (insn instanceof JsrInsn)) &&
                        (!hasWideOffset.containsKey(iter.getLabel())) &&
                        (((WideBranchInsn) insn).
                                needsWideOffset(pc, this))) {
                    doItAgain = true;
                    hasWideOffset.put(iter.getLabel(), iter.getLabel());
                    pc += 2;
                }

                iter.advance();
            }
            Instruction3 insn = iter.current();
            if (doItAgain)
                this.offsets.put(iter.getLabel(), new Integer(pc));
            if (insn instanceof LoadConstant)
                pc += ((LoadConstant) insn).computeSize(pc, constantPoolBuilder);
            else {
                pc += insn.getSize(pc);
            }

            if (((insn instanceof GotoInsn) ||
                    (insn instanceof JsrInsn)) &&
                    (!hasWideOffset.containsKey(iter.getLabel())) &&
                    (((WideBranchInsn) insn).
                            needsWideOffset(pc, this))) {
                doItAgain = true;
                hasWideOffset.put(iter.getLabel(), iter.getLabel());
                pc += 2;
            }
        }

        return pc;
    }

    public int computeOffsets(InstructionList3 insns, ConstantPoolBuilder constantPoolBuilder) {
        int pc = 0;
        InstructionListIterator iter = insns.iterator();

        while (!iter.atEnd()) {
            Instruction3 insn = iter.current();
            this.offsets.put(iter.getLabel(), new Integer(pc));
            if (debug) {
                ConsoleWriter.print(new StringBuffer(decode("")).append(pc).
                                append(decode("")).
                                append(insn.getDescriptor()).
                                toString());
            }

            if (insn instanceof LoadConstant)
                pc += ((LoadConstant) insn).computeSize(pc, constantPoolBuilder);
            else {
                pc += insn.getSize(pc);
            }

            iter.advance();
        }

        Instruction3 insn = iter.current();
        this.offsets.put(iter.getLabel(), new Integer(pc));
        if (insn instanceof LoadConstant) {
            pc += ((LoadConstant) insn).computeSize(pc, constantPoolBuilder);
        } else {
            pc += insn.getSize(pc);
        }
        this.offsets.put(new EndLabel(), new Integer(pc));
        if (pc > 32767) {
            pc = assignOffsetsWithRetry(insns, constantPoolBuilder);
        }
        return pc;
    }

    public int getOffset(Label label) {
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
