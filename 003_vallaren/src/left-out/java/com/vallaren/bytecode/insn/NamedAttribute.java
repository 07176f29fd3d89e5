package com.vallaren.bytecode.insn;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import com.vallaren.o3.classfile.Attribute2;
import com.vallaren.o3.classfile.ClassFormatException;
import com.vallaren.o3.classfile.NodeReader;
import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPoolBuilder;

// Attribute written as its name index, its body length and then its body,
// with abstractions for children to override.
public abstract class NamedAttribute extends Attribute2 {
   @Override
   public void read(NodeReader rd, int length, DataInputStream dis, ConstantPool cp) throws ClassFormatException, IOException {}
   
   @Override
   public abstract void read(NodeReader rd, int length, DataInputStream dis, ConstantPool cp, ConstantResolver cr) throws ClassFormatException, IOException;

   @Override
   public void write(DataOutputStream dos, ConstantPoolBuilder cp, OffsetAssigner oa) throws IOException {
      // Write the attribute name's UTF-8 constant index.
      dos.writeShort(cp.utf8Index(getName()));
      
      // Buffer the body so its length can be written before it.
      ByteArrayOutputStream baos=new ByteArrayOutputStream();
      writeBody(new DataOutputStream(baos), cp, oa);

      dos.writeInt(baos.size());
      dos.write(baos.toByteArray());
   }

   public void writeBody(DataOutputStream dos, ConstantPoolBuilder cp) throws IOException {}

   public abstract void writeBody(DataOutputStream dos, ConstantPoolBuilder cp, OffsetAssigner oa) throws IOException;
}
