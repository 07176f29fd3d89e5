/*
 * Models one exception-table entry of a method's code: three bytecode positions held as Targets,
 * plus an optional catch class name. The stream constructor turns raw offsets into Targets through
 * a LabelTable, and write turns them back into offsets through a CodeLayout. Both use the same
 * start, handler, end order, so an entry that is read and written again keeps its fields. register
 * puts the catch class into a ConstantPoolBuilder so that write can then fetch its index with
 * addClass.
 */
package com.vallaren.bytecode.insn;

import com.vallaren.classfile.ClassParseException;
import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPoolBuilder;

import java.io.DataInput;
import java.io.DataOutputStream;
import java.io.IOException;

public class ExceptionEntry {

    Target start;

    Target end;

    Target handler;

    /**
     * Classes are symbolic references, so this will be a name, or null.
     */
    String catchType;

    public ExceptionEntry(Target start, Target handler, Target end, String catchType) {
        this.start = start;
        this.handler = handler;
        this.end = end;
        this.catchType = catchType;
    }

    /**
     * Reads four unsigned shorts. Each of the first three is mapped to a Target by
     * labelHolder.getLabel, so the label table must already cover those offsets.
     */
    public ExceptionEntry(DataInput in, ConstantPool constantPool, LabelTable labelHolder) throws ClassParseException, IOException {
        start = labelHolder.getLabel(in.readUnsignedShort());
        handler = labelHolder.getLabel(in.readUnsignedShort());
        end = labelHolder.getLabel(in.readUnsignedShort());
        try {
            int i = in.readUnsignedShort();
            // Index 0 marks an entry with no catch class and becomes null; write turns null back
            // into 0.
            catchType = (i == 0) ? null : constantPool.getUtf8(i);
        } catch (ClassCastException e) {
            throw new ClassParseException(decrypt(""));
        }
    }

    /**
     * With a null catch type nothing is added to the pool.
     */
    public void register(ConstantPoolBuilder pool) {
        if (catchType != null)
            pool.putClass(catchType);
    }

    public void write(DataOutputStream out, ConstantPoolBuilder pool, CodeLayout layout) throws IOException {
        out.writeShort(layout.getOffset(start));
        out.writeShort(layout.getOffset(handler));
        out.writeShort(layout.getOffset(end));
        out.writeShort((catchType == null) ? 0 : pool.addClass(catchType));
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

    private static final boolean DEBUG = false;
}
