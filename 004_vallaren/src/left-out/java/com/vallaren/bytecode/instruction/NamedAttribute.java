/*
 * Base for attributes whose bodies need instruction offsets. The two-argument read and write do
 * nothing. The real work goes through readBody, writeBody and the three-argument write that takes
 * an OffsetResolver.
 */
package com.vallaren.bytecode.instruction;

import com.vallaren.classfile.Attribute;
import com.vallaren.classfile.AttributeReader;
import com.vallaren.classfile.ClassFormatException;
import com.vallaren.bytecode.pool.ConstantPool;
import com.vallaren.bytecode.pool.ConstantPoolBuilder;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class NamedAttribute extends Attribute {
  public void read(AttributeReader reader, int length, DataInputStream input,
      ConstantPool constants) throws ClassFormatException, IOException {
  }

  /**
   * Receives an OffsetTable so that body entries can be mapped from byte offsets to instructions.
   */
  public abstract void readBody(AttributeReader reader, int length, DataInputStream input,
      ConstantPool constants, OffsetTable offsets) throws ClassFormatException, IOException;

  public void write(DataOutputStream output, ConstantPoolBuilder pool)
      throws IOException {
  }

  public abstract void writeBody(DataOutputStream output, ConstantPoolBuilder pool,
      OffsetResolver resolver) throws IOException;

  public void write(DataOutputStream output, ConstantPoolBuilder pool,
      OffsetResolver resolver) throws IOException {
    output.writeShort(pool.addString(getName()));
    // The body is buffered first so that its byte count can be written as the 4-byte length before
    // the body itself; an empty body gives length 0. The name is written as a pool string index.
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    writeBody(new DataOutputStream(body), pool, resolver);
    output.writeInt(body.size());
    output.write(body.toByteArray());
  }
}
