/*
 * Keeps an ordered table of ExceptionEntry items that is read from and written back to a stream as
 * an unsigned 16-bit count followed by each entry. The reading constructor reads the count first,
 * then builds that many entries from the stream, the constant pool and the LabelTable. accept
 * registers every entry with a ConstantPoolBuilder, and write emits the count and then the entries
 * in the order they were added.
 */
package com.vallaren.bytecode.insn;

import com.vallaren.classfile.ClassParseException;
import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPoolBuilder;
import java.io.DataInput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class InstructionList {
   private Vector list = new Vector();
   private static final boolean DEBUG = false;

   public void add(ExceptionEntry t) {
      this.list.addElement(t);
   }

   public InstructionList(DataInput in, ConstantPool constants, LabelTable table) throws ClassParseException, IOException {
      this();
      int tableLength = in.readUnsignedShort();

      for(int i = 0; i < tableLength; ++i) {
         this.add(new ExceptionEntry(in, constants, table));
      }

   }

   public InstructionList() {
   }

   public void accept(ConstantPoolBuilder constants) {
      Enumeration e = this.list.elements();

      while(e.hasMoreElements()) {
         ExceptionEntry ne = (ExceptionEntry)e.nextElement();
         ne.register(constants);
      }

   }

   public void write(DataOutputStream out, ConstantPoolBuilder constants, CodeLayout layouts) throws IOException {
      // writeShort keeps only the low 16 bits of the size, which matches the unsigned 16-bit count
      // the reading constructor expects.
      out.writeShort(this.list.size());
      Enumeration e = this.list.elements();

      while(e.hasMoreElements()) {
         ExceptionEntry ne = (ExceptionEntry)e.nextElement();
         ne.write(out, constants, layouts);
      }

   }
}
