/*
 * Represents a lookupswitch instruction (opcode 0xab) as a default Target plus a map from match
 * keys to Targets, kept in a SkipListDictionary ordered by an IntegerOrderComparator. The reading
 * constructor and write both treat getChecksum() on the checked stream as the current byte
 * position. They pad to a 4-byte boundary and store every jump as an offset relative to the
 * opcode's position. computeSize must agree with what write emits, since it gives the byte length
 * for a given start offset.
 */
package com.vallaren.bytecode.insn;

import com.vallaren.checksum.CheckedDataInput;
import com.vallaren.checksum.CheckedDataOutput;
import com.vallaren.checksum.IntegerOrderComparator;
import com.vallaren.checksum.SkipListDictionary;
import com.vallaren.classfile.constant.ConstantPoolBuilder;

import java.io.IOException;
import java.util.Enumeration;

public class LookupSwitchAttribute extends TableInsn {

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
     * Example: at offset 5, (5 + 1) % 4 = 2, so two pad bytes follow the opcode; with three labels
     * the size is 1 + 2 + 4 + 4 + 24 = 35.
     */
    public int computeSize(int i) {
        // opcode, padding to a 4-byte boundary, default offset, pair count, then one (key, offset) pair per label
        return 1 + (4 - (i + 1) % 4) % 4 + 4 + 4 + 8 * targets.size();
    }

    public String getDescription() {
        return decrypt("");
    }

    public int getOpcode() {
        return 0xab;
    }
    
    public Target getLabel(int i) {
        return (Target) targets.get(new Integer(i));
    }

    public LookupSwitchAttribute(CheckedDataInput din, LabelTable table) throws IOException {
        this();
        // The opcode byte has already been consumed, so the position minus one is the
        // instruction's own offset, which every stored jump is relative to.
        int i = (int) din.getChecksum() - 1;
        while (din.getChecksum() % 4 != 0)
            din.readByte();
        // Adding i converts the relative jump into the absolute offset the label table is keyed
        // by.
        defaultTarget = table.getLabel(din.readInt() + i);
        int j = din.readInt();
        for (int k = 0; k < j; k++) {
            int l = din.readInt();
            setLabel(l, table.getLabel(din.readInt() + i));
        }
        
    }

    public LookupSwitchAttribute() {
    }

    private void printTargets() {
        System.out.println(decrypt(""));
        Enumeration e = targets.keys();
        while (e.hasMoreElements()) {
            System.out.println(new StringBuffer(decrypt("")).append(e.nextElement()).toString());
        }
    }

    public void removeLabel(int i) {
        targets.remove(new Integer(i));
    }

    public void setDefaultTarget(Target target) {
        defaultTarget = target;
    }

    public void write(CheckedDataOutput cdout, ConstantPoolBuilder pool, CodeLayout layout) throws IOException {
        // Taken before the opcode is written, so it equals the instruction offset that the
        // relative jumps below are measured from.
        int i = (int) cdout.getChecksum();
        cdout.writeByte(getOpcode());
        while (cdout.getChecksum() % 4 != 0)
            cdout.writeByte(0);
        cdout.writeInt(layout.getOffset(defaultTarget) - i);
        cdout.writeInt(targets.size());
        for (Enumeration enumeration = targets.keys(); enumeration.hasMoreElements(); ) {
            Integer integer = (Integer) enumeration.nextElement();
            cdout.writeInt(integer.intValue());
            cdout.writeInt(layout.getOffset((Target) targets.get(integer)) - i);
        }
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

    private static final int OPCODE = Opcodes.OPCODE_LOOKUPSWITCH;

    private static final boolean DEBUG = false;
}
