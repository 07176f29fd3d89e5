/*
 * Emits the JVM checkcast instruction for one class name. addConstants registers the class in the
 * ConstantPoolBuilder, and write relies on that entry already existing: it outputs opcode 0xc0 and
 * then the class's two-byte pool index. Together these make the three bytes that getSize reports.
 */
package com.vallaren.bytecode.insn;

import java.io.IOException;

import com.vallaren.classfile.constant.ConstantPoolBuilder;
import com.vallaren.util.BytecodeWriter;

public class CheckCastInsn extends Insn {

   private String className;
   private static final String NAME="";
   private static final String DESCRIPTION="";
   private static final int OPCODE=0xc0;

   @Override
   public String getName() {
      return decode("");
   }

   @Override
   public int getSize(int position) {
      return 3;
   }

   @Override
   public String getDescription() {
      return decode("");
   }

   @Override
   public int getOpcode() {
      return 0xc0;
   }

   /**
    * The name is kept as given and used both to register the class entry and to look it up again
    * in write.
    */
   public CheckCastInsn(String className) {
      this.className=className;
   }

   @Override
   public void addConstants(ConstantPoolBuilder builder) {
      builder.addClass(className);
   }

   @Override
   public void write(BytecodeWriter out, ConstantPoolBuilder cpb, OffsetAssigner oa) throws IOException {
      out.writeByte(0xc0);
      out.writeShort(cpb.classIndex(className));
   }

   // Subtracts the repeating key from each char; non-positive results wrap by 127.
   private static String decode(String s) {
      char[] chars=s.toCharArray();
      char[] key="".toCharArray();
      int length=chars.length;
      int keyLength=key.length;
      for(int i=0; i<length; i++) {
         // k cycles through the key, so with a three-char key, i=4 uses key[1].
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
