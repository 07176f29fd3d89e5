/*
 * Models a method's code attribute: stack and local limits, an instruction list, an exception
 * table and nested attributes. read parses these in that order. It first maps instruction start
 * offsets to instructions through a ConstantResolver, so the exception table and nested attributes
 * can refer to code positions as labels. accept registers referenced constants with a
 * ConstantPoolBuilder. write emits the same layout, using an OffsetAssigner to lay out the
 * instructions before anything that depends on their offsets.
 */
package com.vallaren.bytecode.insn;

import com.vallaren.o3.classfile.Attribute;
import com.vallaren.o3.classfile.Attribute2;
import com.vallaren.o3.classfile.AttributeIterator;
import com.vallaren.bytecode.classfile.AttributeReader;
import com.vallaren.o3.classfile.AttributeTable;
import com.vallaren.o3.classfile.ClassFormatException;
import com.vallaren.o3.classfile.MethodAttribute;
import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.util.BytecodeReader;
import com.vallaren.util.BytecodeWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CodeAttribute extends Attribute2 implements MethodAttribute {

    private static final boolean DEBUG = false;

    private InstructionList instructions;
    private AttributeTable attributes;
    private ExceptionTable exceptionTable = new ExceptionTable();

    public final static String EMPTY = "";

    private int maxLocals;
    private int maxStack;

    /**
     * Gets this attribute's name.
     */
    public String getName() {
        return decodeString("");
    }

    public int getMaxStack() {
        return maxStack;
    }

    public int getMaxLocals() {
        return maxLocals;
    }

    public CodeAttribute() {
        instructions = new InstructionList();
        attributes = new AttributeTable();
    }

    /**
     * Updates a {@link ConstantPoolBuilder} with the constants this attribute refers to.
     */
    public void accept(ConstantPoolBuilder builder) {
        // Constants are gathered from the superclass, then the instructions, nested attributes and
        // exception handlers. Parts such as ANewArrayInstruction.write look indices up in the
        // builder they are given, so that builder is the one to pass through here first.
        super.accept(builder);
        visitInstructions(builder);
        attributes.resolve(builder);
        exceptionTable.resolve(builder);
    }

    /**
     * Visit and resolve each instruction
     */
    private void visitInstructions(ConstantPoolBuilder builder) {
        InstructionListIterator iterator = instructions.iterator();
        while (!iterator.atEnd()) {
            iterator.current().visit(builder);
            iterator.next();
        }
    }

    /**
     * Reads the four-byte code length, then decodes instructions until the reader's offset reaches
     * it, storing each one under the offset where its opcode began. For example, iconst_0, bipush
     * 5, ireturn (code length 4) are stored at 0, 1 and 3. The current instruction list is
     * replaced.
     */
    ConstantResolver readLabels(DataInputStream di, ConstantPool cp) throws IOException, ClassFormatException {
        int codeLength = di.readInt();
        ConstantResolver labels = new ConstantResolver(codeLength);
        instructions = new InstructionList();
        BytecodeReader br = new BytecodeReader(di);
        while (br.getOffset() < codeLength) {
            int pos = (int) br.getOffset();
            Instruction insn = InstructionReader.readInstruction(br, cp, labels);
            instructions.add(insn);
            labels.put(pos, instructions.last());
        }
        return labels;
    }

    /**
     * The code is read before the exception table and nested attributes, because both take the
     * labels built from it. The stack and local limits are read unsigned, in the range 0 to 65535.
     */
    protected void read(AttributeReader visitor, int length, DataInputStream di, ConstantPool cp) throws ClassFormatException, IOException {
        maxStack = di.readUnsignedShort();
        maxLocals = di.readUnsignedShort();
        ConstantResolver labels = readLabels(di, cp);
        exceptionTable = new ExceptionTable(di, cp, labels);
        attributes = visitor.readAttributes(di, cp, labels);
    }

    /**
     * The argument is cast to Attribute2, so any other Attribute causes a ClassCastException;
     * removeListener behaves the same way.
     */
    public void addListener(Attribute ia) {
        attributes.addAttribute((Attribute2) ia);
    }

    public void addHandler(NamedAttribute ia) {
        attributes.addAttribute(ia);
    }

    public void removeListener(Attribute ia) {
        attributes.removeAttribute((Attribute2) ia);
    }

    public void removeHandler(NamedAttribute ia) {
        attributes.removeAttribute(ia);
    }

    /**
     * write recomputes offsets from whatever list is current on every call.
     */
    public void setInstructions(InstructionList instructions) {
        this.instructions = instructions;
    }

    public void setMaxStack(int maxStack) {
        this.maxStack = maxStack;
    }

    public void setMaxLocals(int maxLocals) {
        this.maxLocals = maxLocals;
    }

    /**
     * Writes the instructions in iterator order through one BytecodeWriter wrapped around the
     * stream. It expects an assigner whose offsets were computed for this same list, as write
     * arranges.
     */
    public void writeInstructions(DataOutputStream os, ConstantPoolBuilder constantPool, OffsetAssigner offsetAssigner) throws IOException {
        BytecodeWriter writer = new BytecodeWriter(os);
        InstructionListIterator iterator = instructions.iterator();
        while (!iterator.atEnd()) {
            iterator.current().write(writer, constantPool, offsetAssigner);
            iterator.next();
        }
        iterator.current().write(writer, constantPool, offsetAssigner);
    }

    /**
     * writeShort keeps only the low 16 bits of each limit. computeOffsets must run first, because
     * its result is written where readLabels expects the code length. The exception table and
     * attributes get the same assigner, which turns their labels into offsets.
     */
    public void write(DataOutputStream os, ConstantPoolBuilder cpb) throws IOException {
        os.writeShort(maxStack);
        os.writeShort(maxLocals);
        OffsetAssigner ofa = new OffsetAssigner();
        os.writeInt(ofa.computeOffsets(instructions, cpb));
        writeInstructions(os, cpb, ofa);
        exceptionTable.write(os, cpb, ofa);
        attributes.writeWithContext(os, cpb, ofa);
    }

    /**
     * Despite its name, this returns an iterator over the nested attribute table.
     */
    public AttributeIterator getConstantPool() {
        return attributes.iterator();
    }

    /**
     * Subtracts from each character the key character at the same index modulo the key length, and
     * adds 127 when the difference is zero or negative. For example, 'a' (97) with key 'b' (98)
     * gives -1, which becomes 126.
     */
    private static String decodeString(String str) {
        char[] data = str.toCharArray();
        char[] key = "".toCharArray();
        int length = data.length, keyLength = key.length;
        for (int i = 0; i < length; i++) {
            int keyIndex = i % keyLength;
            int value = data[i] - key[keyIndex];
            if (value <= 0) {
                value += 127;
            }
            data[i] = (char) value;
        }
        return new String(data);
    }

    public InstructionList getInstructions() {
        return instructions;
    }
}
