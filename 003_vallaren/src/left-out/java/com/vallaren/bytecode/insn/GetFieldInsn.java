/*
 * Emits the JVM getfield instruction for one field, given either as a FieldRef or as class, name
 * and type strings wrapped into one. addConstants must run on the builder first, so that write can
 * fetch the reference's pool index. write then outputs opcode 0xb4 followed by that index as a
 * two-byte value.
 */
package com.vallaren.bytecode.insn;

import java.io.IOException;

import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.classfile.constant.FieldRef;
import com.vallaren.util.BytecodeWriter;

public class GetFieldInsn extends Insn {
   private FieldRef fieldRef;
   private static final String NAME="";
   private static final String DESCRIPTION="";
   private static final int OPCODE=0xb4;

   @Override
   public String getName() {
      return decode("");
   }

   @Override
   public int getSize(int position) {
      // Opcode + short
      return 3;
   }

   @Override
   public String getDescription() {
      return decode("");
   }

   @Override
   public int getOpcode() {
      return 0xb4;
   }

   public GetFieldInsn(FieldRef ref) {
      fieldRef=ref;
   }

   public GetFieldInsn(String cls, String name, String type) {
      this(new FieldRef(cls,name,type));
   }

   @Override
   public void addConstants(ConstantPoolBuilder out) {
      out.addMemberRef(fieldRef);
   }

   @Override
   public void write(BytecodeWriter out, ConstantPoolBuilder cpb, OffsetAssigner oa) throws IOException {
      out.writeByte(0xb4);
      // The opcode byte and this two-byte index give the three bytes that getSize reports.
      out.writeShort(cpb.memberRefIndex(fieldRef));
   }

   // Subtracts the repeating key from each char; non-positive results wrap by 127.
   private static String decode(String s) {
      char[] chars=s.toCharArray();
      char[] key="".toCharArray();
      int length=chars.length;
      int keyLength=key.length;
      for(int i=0; i<length; i++) {
         // k cycles through the key, so with a two-char key, i=5 uses key[1].
         int k=i%keyLength;
         int c=chars[i]-key[k];
         if(c<=0) {
            c+=127;
         }
         chars[i]=(char)c;
      }
      return new String(chars);
   }
}
