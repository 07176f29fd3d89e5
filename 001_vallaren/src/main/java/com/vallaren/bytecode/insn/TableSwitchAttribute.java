/*
 * Represents a tableswitch instruction (opcode 0xaa) as a default Target plus index-keyed Targets
 * in a SkipListDictionary ordered by an IntegerOrderComparator. Reading and writing use
 * getChecksum() as the byte position, pad to a 4-byte boundary and keep jumps relative to the
 * opcode's offset. The written range runs from the smallest to the largest key. Any index in that
 * range without its own Target is written with the default Target, so computeSize counts the whole
 * range rather than the number of keys.
 */
package com.vallaren.bytecode.insn;

import com.vallaren.checksum.CheckedDataInput;
import com.vallaren.checksum.CheckedDataOutput;
import com.vallaren.checksum.IntegerOrderComparator;
import com.vallaren.checksum.SkipListDictionary;
import com.vallaren.classfile.constant.ConstantPoolBuilder;

import java.io.IOException;
import java.util.Enumeration;

public class TableSwitchAttribute extends TableInsn {

    Target defaultTarget;

    SkipListDictionary targets = new SkipListDictionary(new IntegerOrderComparator());

    public void setLabel(int value, Target target) {
        targets.put(new Integer(value), target);
    }

    public Enumeration labelElements() {
        return targets.keys();
    }

    public String getName() {
        return decrypt("");
    }

    /**
     * Example: at offset 0 with keys 1 to 3, padding is (4 - 1) % 4 = 3 and the size is 1 + 3 + 12
     * + 12 = 28.
     */
    public int computeSize(int i) {
        // opcode, padding to a 4-byte boundary, default offset, low, high, then one offset per index
        return 1 + (4 - (i + 1) % 4) % 4 + 4 + 4 + 4 + (4 * (getHighIndex() - getLowIndex() + 1));
    }

    /**
     * When the dictionary yields no key, both bounds are 0, so an empty table writes one entry,
     * the default Target, and computeSize counts it as 4 bytes.
     */
    public int getHighIndex() {
        Integer integer = (Integer) targets.lastKey();
        return integer != null ? integer.intValue() : 0;
    }

    public int getLowIndex() {
        Integer integer = (Integer) targets.firstKey();
        return integer != null ? integer.intValue() : 0;
    }

    public String getDescription() {
        return decrypt("");
    }

    public int getOpcode() {
        return 0xaa;
    }

    public Target getLabel(int i) {
        return (Target) targets.get(new Integer(i));
    }
    
    private Target getTargetOrDefault(int i) {
        Target target = getLabel(i);
        return target != null ? target : defaultTarget;
    }

    public TableSwitchAttribute() {
    }

    public TableSwitchAttribute(CheckedDataInput cdin, LabelTable labeltable) throws IOException {
        this();
        // Minus one because the opcode byte is already read; the result is the instruction offset
        // that stored jumps are added to.
        int i = (int) cdin.getChecksum() - 1;
        while (cdin.getChecksum() % 4 != 0)
            cdin.readByte();
        defaultTarget = labeltable.getLabel(cdin.readInt() + i);
        int j = cdin.readInt();
        int k = cdin.readInt();
        // One offset is read for every index from low to high inclusive, so k - j + 1 entries.
        for (int l = j; l <= k; l++)
            setLabel(l, labeltable.getLabel(cdin.readInt() + i));
    }

    public void removeLabel(int i) {
        targets.remove(new Integer(i));
    }

    public void setDefaultTarget(Target target) {
        defaultTarget = target;
    }

    public void write(CheckedDataOutput cdout, ConstantPoolBuilder pool, CodeLayout layout) throws IOException {
        int i = (int) cdout.getChecksum();
        cdout.writeByte(getOpcode());
        while (cdout.getChecksum() % 4 != 0)
            cdout.writeByte(0);
        cdout.writeInt(layout.getOffset(defaultTarget) - i);
        int j = getLowIndex();
        int k = getHighIndex();
        cdout.writeInt(j);
        cdout.writeInt(k);
        // Gaps between low and high fall back to the default through getTargetOrDefault, keeping
        // the count equal to high - low + 1.
        for (int l = j; l <= k; l++)
            cdout.writeInt(layout.getOffset(getTargetOrDefault(l)) - i);
    }
    
    private static String decrypt(String subject) {
        // Subtracts the key characters from the input, wrapping non-positive results by adding 127
        char[] encrypted = subject.toCharArray();
        char[] subtractionKey = "".toCharArray();
        int length = encrypted.length;
        int keyLength = subtractionKey.length;
        
        for (int i = 0; i < length; i++) {
            int keyIndex = i % keyLength;
            int decryptedValue = (int)encrypted[i] - (int)subtractionKey[keyIndex];
            if (decryptedValue <= 0) {
                decryptedValue += 127;
            }
            encrypted[i] = (char)decryptedValue;
        }
        
        return new String(encrypted);
    }

    private static final String TEXT_A = "";

    private static final String TEXT_B = "";

    private static final int OPCODE = Opcodes.OPCODE_TABLESWITCH;

    private static final boolean DEBUG = false;
}
