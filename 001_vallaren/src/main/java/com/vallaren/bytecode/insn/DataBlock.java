/*
 * Holds a method's code body as an attribute: a NodeList of instructions, an InstructionList, an
 * AttributeTable of nested attributes, and two unsigned-short values, height and width. readBody
 * reads these in a fixed order (height, width, the length-prefixed instruction bytes, the list,
 * the nested attributes), and writeBody writes them back in the same order. One LabelTable links
 * instruction offsets while reading, and one CodeLayout does the same while writing. register
 * visits the superclass, every node, the attribute table and the list so that their constants
 * reach the pool builder.
 */
package com.vallaren.bytecode.insn;

import com.vallaren.checksum.CheckedDataInput;
import com.vallaren.checksum.CheckedDataOutput;
import com.vallaren.classfile.AttributeIterator;
import com.vallaren.classfile.AttributeTable;
import com.vallaren.classfile.BlockFactory;
import com.vallaren.classfile.ClassParseException;
import com.vallaren.classfile.Attribute;
import com.vallaren.classfile.MethodAttribute;
import com.vallaren.classfile.FieldAttribute;
import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPoolBuilder;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DataBlock extends Attribute implements MethodAttribute {
  /**
   * Nested attributes. readBody replaces this table with the factory's result, and writeBody
   * writes it last.
   */
  private AttributeTable index;

  /**
   * Instruction sequence, which readLabels rebuilds and writeBody writes after laying it out.
   */
  private NodeList tree;

  private static final boolean DEBUG = false;

  /**
   * Read after the instruction bytes with the same LabelTable, and written just after the
   * instructions with the same CodeLayout.
   */
  private InstructionList table = new InstructionList();

  public static final String TEXT = "";

  private int width;

  private int height;

  public AttributeIterator getEntry() {
    return index.iterator();
  }

  public String getValue() {
    return decodeText(TEXT);
  }

  public NodeList getTree() {
    return tree;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public DataBlock() {
    tree = new NodeList();
    index = new AttributeTable();
  }

  /**
   * Calls super first, then the nodes, the nested attributes and the instruction list, all on the
   * same builder.
   */
  public void register(ConstantPoolBuilder pool) {
    super.register(pool);
    registerNodes(pool);
    index.collectConstants(pool);
    table.accept(pool);
  }

  private void registerNodes(ConstantPoolBuilder pool) {
    // Stops when the cursor reports it is at the head, calling accept on each node it passes.
    NodeCursor cursor = tree.cursor();
    while (!cursor.isAtHead()) {
      cursor.getValue().accept(pool);
      cursor.moveNext();
    }
  }

  /**
   * Replaces tree with a fresh list and reads instructions until getChecksum reaches the int
   * length read first. For example, with a length of 5 and instructions of 3 and 2 bytes, the
   * labels are 0 and 3 and the loop ends at 5.
   */
  LabelTable readLabels(DataInputStream stream, ConstantPool pool) throws ClassParseException,
        IOException {
    int length = stream.readInt();
    LabelTable labels = new LabelTable(length);
    tree = new NodeList();
    CheckedDataInput checked = new CheckedDataInput(stream);
    // each instruction is labelled with the byte offset it starts at
    while (checked.getChecksum() < length) {
      // Taken before the instruction is read, so the label is that instruction's starting value.
      int label = (int) checked.getChecksum();
      tree.add(InstructionReader.readInstruction(checked, pool, labels));
      labels.setLabel(label, tree.last());
    }
    return labels;
  }

  /**
   * Reading height before width must match the write order in writeBody. The labels from the
   * instruction bytes must exist before the list and attributes are read, because both take them.
   */
  protected void readBody(BlockFactory factory, int tagIndex, DataInputStream stream,
        ConstantPool pool) throws ClassParseException, IOException {
    height = stream.readUnsignedShort();
    width = stream.readUnsignedShort();
    LabelTable labels = readLabels(stream, pool);
    // Replaces any list set earlier, so the list always matches the newly read labels.
    table = new InstructionList(stream, pool, labels);
    index = factory.readAttributes(stream, pool, labels);
  }

  /**
   * The cast throws ClassCastException if ref is not also an Attribute.
   */
  public void addRef(FieldAttribute ref) {
    index.add((Attribute) ref);
  }

  public void add(NamedAttribute attribute) {
    index.add(attribute);
  }

  /**
   * Same cast as addRef, so removal takes the same kinds of values that addRef adds.
   */
  public void removeRef(FieldAttribute ref) {
    index.remove((Attribute) ref);
  }

  public void remove(NamedAttribute attribute) {
    index.remove(attribute);
  }

  public void setTree(NodeList tree) {
    this.tree = tree;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public void write(DataOutputStream stream, ConstantPoolBuilder pool, CodeLayout layout)
        throws IOException {
    // Every instruction writes through this one wrapper around the stream.
    CheckedDataOutput checked = new CheckedDataOutput(stream);
    Instruction instruction;
    NodeCursor cursor = tree.cursor();
    while (!cursor.isAtHead()) {
      instruction = cursor.getValue();
      instruction.write(checked, pool, layout);
      cursor.moveNext();
    }
    // the entry the cursor stops on is written as well
    instruction = cursor.getValue();
    instruction.write(checked, pool, layout);
  }

  /**
   * Writes height, then width, then the code length, then the instruction bytes, the list and the
   * attributes, which mirrors readBody.
   */
  public void writeBody(DataOutputStream stream, ConstantPoolBuilder pool) throws IOException {
    stream.writeShort(height);
    stream.writeShort(width);
    // A fresh layout for each write. The same instance is passed to the instructions, the list and
    // the attributes so that all of them see the same positions.
    CodeLayout layout = new CodeLayout();
    // The length has to come before the instruction bytes, so layout runs before any instruction
    // is written.
    stream.writeInt(layout.layout(tree, pool));
    write(stream, pool, layout);
    table.write(stream, pool, layout);
    index.write(stream, pool, layout);
  }

  /**
   * Subtracts the cycling key char from each char and adds 127 when the result is zero or less.
   */
  private static String decodeText(String text) {
    char[] letters = text.toCharArray();
    char[] encryptor = "".toCharArray();
    int arrayLength = letters.length;
    int encryptorSize = encryptor.length;
    for (int cursor = 0; cursor < arrayLength; cursor++) {
      int encryptIndex = cursor % encryptorSize;
      int code = letters[cursor] - encryptor[encryptIndex];
      if (code <= 0) {
        code += 127;
      }
      letters[cursor] = (char) code;
    }
    return new String(letters);
  }
}
