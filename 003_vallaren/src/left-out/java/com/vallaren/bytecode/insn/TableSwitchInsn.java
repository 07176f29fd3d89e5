/*
 * Models the tableswitch instruction (opcode 170): a default label and one label per integer key,
 * kept in a sorted map whose smallest and largest keys fix the jump-table range. Reading skips
 * alignment padding after the opcode and reads the default, low and high values. It then maps
 * every key from low to high to a label resolved from an offset relative to the opcode. write
 * emits one slot per key in that range, filling gaps with the default label, and getSize computes
 * the same length.
 */
package com.vallaren.bytecode.insn;

import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.util.BytecodeReader;
import com.vallaren.util.BytecodeWriter;
import com.vallaren.util.SortedIntegerMap;
import java.io.IOException;
import java.util.Enumeration;

public class TableSwitchInsn extends TableInsn {
    Label defaultTarget;

    private static final String nameKey = "";

    private static final String descKey = "";

    private static final int  opcode = 170;

    SortedIntegerMap targets = new SortedIntegerMap(new com.vallaren.util.IntegerComparator());

    public void putTarget(int key, Label label) {
        this.targets.put(new Integer(key), label);
    }

    public Enumeration keys() { return this.targets.keys(); }

    private static final boolean debug = false;

    public String getName() { return decode(nameKey); }

    public int getSize(int currentOffset) {
        int bytes = 1;
        bytes += (4 - (currentOffset + 1) % 4) % 4;
        bytes += 4;
        bytes += 4;
        bytes += 4;
        // One 4-byte slot per key from low to high inclusive, gaps included: keys 3 and 7 give 5
        // slots, which is 20 bytes.
        bytes += (getHighKey() - getLowKey() + 1) * 4;
        return bytes;
    }

    public int getHighKey() {
        Integer key = (Integer) this.targets.lastKey();
        // When lastKey gives null, 0 is used for both bounds, so getSize then still counts one
        // slot.
        return key == null ? 0 : key.intValue();
    }

    public int getLowKey() {
        Integer key = (Integer) this.targets.firstKey();
        return key == null ? 0 : key.intValue();
    }

    public String getDescriptor() { return decode(descKey); }

    public int getOpcode() { return opcode; }

    public Label getTarget(int key) {
        return (Label) this.targets.get(new Integer(key));
    }

    /**
     * Keys missing between low and high fall back to the default label, so write has a label for
     * every slot.
     */
    private Label targetOrDefault(int key) {
        Label label = getTarget(key);
        return label == null ? this.defaultTarget : label;
    }

    public TableSwitchInsn() {
    }

    public TableSwitchInsn(BytecodeReader in, ConstantResolver constantResolver) throws IOException {
        this();
        int insnStart = (int) in.getPosition() - 1; // program counter of the opcode
        int padding = 0;
        while (in.getPosition() % 4L != 0L) {
            in.readByte();
            padding++;
        }

        this.defaultTarget = constantResolver.getLabel(insnStart + in.readInt());

        int firstCase = in.readInt();
        int lastCase = in.readInt();

        // Bounds are inclusive, so the loop reads lastCase - firstCase + 1 offsets, one per
        // consecutive key.
        for (int i = firstCase; i <= lastCase; i++) {
            Label label = constantResolver.getLabel(insnStart + in.readInt());
            putTarget(i, label);
        }
    }

    public void removeTarget(int key) {
        this.targets.remove(new Integer(key));
    }

    public void setDefaultTarget(Label defaultTarget) {
        this.defaultTarget = defaultTarget;
    }

    public void write(BytecodeWriter out, ConstantPoolBuilder constantPoolBuilder, OffsetAssigner offsets) throws IOException {
        int insnStart = (int) out.getPosition();
        out.writeByte(getOpcode());
        int padding = 0;
        while (out.getPosition() % 4L != 0L) {
            out.writeByte(0);
            padding++;
        }
        out.writeInt(offsets.getOffset(this.defaultTarget) - insnStart);

        // Bounds are taken from the map at write time, so adding or removing an end key changes
        // both the range and the size getSize reports.
        int lowKey = getLowKey();
        int highKey = getHighKey();

        out.writeInt(lowKey);
        out.writeInt(highKey);
        for (int i = lowKey; i <= highKey; i++)
            out.writeInt(offsets.getOffset(targetOrDefault(i)) - insnStart);
    }

    /**
     * Subtracts from each character the key character at the same index modulo the key length,
     * adding 127 whenever the result is zero or below.
     */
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
