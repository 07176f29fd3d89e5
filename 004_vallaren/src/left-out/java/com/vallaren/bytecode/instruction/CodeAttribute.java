/*
 * Holds a method's bytecode together with max stack, max locals, an exception table and nested
 * attributes, and reads and writes them as one class-file attribute. On reading, the code bytes
 * are parsed first into an OffsetTable that maps byte offsets to instructions. That table is then
 * handed to the attribute and exception-table readers so they can refer to instructions. On
 * writing, accept registers the constants with the pool builder first. write then lays out offsets
 * through an OffsetResolver before any instruction is emitted, so branches can resolve their
 * targets.
 */
package com.vallaren.bytecode.instruction;

import com.vallaren.classfile.Attribute;
import com.vallaren.classfile.AttributeOwner;
import com.vallaren.classfile.AttributeReader;
import com.vallaren.classfile.ClassElement;
import com.vallaren.classfile.ClassFormatException;
import com.vallaren.classfile.ConstantTable;
import com.vallaren.bytecode.classfile.ExceptionTable;
import com.vallaren.bytecode.pool.ConstantPool;
import com.vallaren.bytecode.pool.ConstantPoolBuilder;
import com.vallaren.text.DataReader;
import com.vallaren.text.DataWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CodeAttribute extends Attribute implements AttributeOwner {
  private AttributeList attributes = new AttributeList();
  public static final String defaultText = "";
  private int maxStack;
  private int maxLocals;
  private ExceptionTable exceptionTable;
  private InstructionList instructions;
  
  private static final boolean debugEnabled = false;

  public int getMaxStack() {
    return this.maxStack;
  }

  public ConstantTable getExceptionTable() {
    return this.exceptionTable.getTable();
  }

  public String getName() {
    return decodeString(defaultText);
  }

  /**
   * Reads in the same order that write emits: the two 16-bit limits, the code block, the nested
   * attributes, then the exception table. Changing one side without the other would misalign the
   * stream.
   */
  protected void read(AttributeReader reader, int length, DataInputStream data, ConstantPool constants) throws ClassFormatException, IOException {
    this.maxStack = data.readUnsignedShort();
    this.maxLocals = data.readUnsignedShort();

    OffsetTable table = readOffsets(data, constants);
    this.attributes = new AttributeList(data, constants,
        table);
    this.exceptionTable = reader.readEntries(data,
        constants, table);
  }

  /**
   * Consumes code bytes until the reader's position reaches length, decoding one instruction at a
   * time and recording each start offset in the table. The factory also receives the table. The
   * existing instruction list is replaced.
   */
  OffsetTable readOffsets(DataInputStream input, ConstantPool pool)
      throws IOException, ClassFormatException {
    int length = input.readInt();
    OffsetTable table = new OffsetTable(length);
    this.instructions = new InstructionList();
    DataReader reader = new DataReader(input);
    while (reader.getPosition() < length) {
      int offset = (int) reader.getPosition();
      Instruction instruction = InstructionFactory.readInstruction(
          reader, pool, table);
      this.instructions.add(instruction);
      // The key is the offset captured before decoding, so it marks where the instruction begins,
      // not where it ends.
      table.put(offset, this.instructions.getLast());
    }
    return table;
  }

  private void acceptInstructions(ConstantPoolBuilder pool) {
    InstructionIterator iterator = this.instructions.getIterator();
    while (!iterator.isLast()) {
      iterator.current().registerConstants(pool);
      iterator.advance();
    }
  }

  /**
   * Registers constants for the base attribute, the instructions, the exception table and the
   * nested attributes, so that the later write can obtain pool indices for them.
   */
  public void accept(ConstantPoolBuilder pool) {
    super.accept(pool);
    acceptInstructions(pool);
    this.exceptionTable.accept(pool);
    this.attributes.accept(pool);
  }

  public CodeAttribute() {
    this.instructions = new InstructionList();
    this.exceptionTable = new ExceptionTable();
  }

  /**
   * The element must be an Attribute, otherwise the cast throws ClassCastException; it is stored
   * in the exception table.
   */
  public void addClassElement(ClassElement element) {
    this.exceptionTable.add((Attribute) element);
  }

  public void removeClassElement(ClassElement element) {
    this.exceptionTable.remove((Attribute) element);
  }

  public InstructionList getInstructions() {
    return this.instructions;
  }

  public void setInstructions(InstructionList list) {
    this.instructions = list;
  }

  public void setMaxStack(int maxStack) {
    this.maxStack = maxStack;
  }

  public void setMaxLocals(int maxLocals) {
    this.maxLocals = maxLocals;
  }

  public int getMaxLocals() {
    return this.maxLocals;
  }

  public void writeInstructions(DataOutputStream output, ConstantPoolBuilder pool,
      OffsetResolver res) throws IOException {
    DataWriter out = new DataWriter(output);
    InstructionIterator iterator = this.instructions.getIterator();
    while (!iterator.isLast()) {
      iterator.current().write(out, pool, res);
      iterator.advance();

    }
    // the instruction the iterator stops on is written after the loop
    iterator.current().write(out, pool, res);
  }

  public void write(DataOutputStream output, ConstantPoolBuilder pool)
      throws IOException {
    // writeShort keeps only the low 16 bits, so a maxStack of 65536 would be written as 0; the
    // same holds for maxLocals.
    output.writeShort(this.maxStack);
    output.writeShort(this.maxLocals);
    OffsetResolver res = new OffsetResolver();
    // computeOffsets has to run before writeInstructions because branch writes look up their
    // target offsets in res; the value it returns is written as the code length.
    output.writeInt(res.computeOffsets(this.instructions, pool));
    writeInstructions(output, pool, res);
    this.attributes.write(output, pool, res);
    this.exceptionTable.write(output, pool, res);
  }

  public void addAttribute(NamedAttribute attribute) {
    this.exceptionTable.add(attribute);
  }

  public void removeAttribute(NamedAttribute attribute) {
    this.exceptionTable.remove(attribute);
  }

  private static String decodeString(String in) {
    char[] xx1 = in.toCharArray();
    char[] xx2 = defaultText.toCharArray();
    int ll1 = xx1.length;
    int ll2 = xx2.length;
    for (int i = 0; i < ll1; i++) {
      int x = i % ll2;
      int j;
      if ((j = xx1[i] - xx2[x]) <= 0)
        j += 127;
      xx1[i] = (char) j;
    }
    return new String(xx1);
  }

}
