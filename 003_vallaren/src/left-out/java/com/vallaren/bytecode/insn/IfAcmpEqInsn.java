/*
 * Represents if_acmpeq, a branch taken when the two compared references are equal. BranchInsn
 * writes opcode 0xa5 plus a two-byte offset measured from this opcode to the target Label.
 */
package com.vallaren.bytecode.insn;

public class IfAcmpEqInsn extends BranchInsn {

   private static final String NAME="";
   private static final String DESCRIPTION="";
   private static final int OPCODE=0xa5;

   @Override
   public String getName() {
      return decode("");
   }

   @Override
   public String getDescription() {
      return decode("");
   }

   @Override
   public int getOpcode() {
      return 0xa5;
   }

   public IfAcmpEqInsn(Label target) {
      super(target);
   }

   // Subtracts the repeating key from each char; non-positive results wrap by 127.
   private static String decode(String s) {
      char[] chars=s.toCharArray();
      char[] key="".toCharArray();
      int length=chars.length;
      int keyLength=key.length;
      for(int i=0; i<length; i++) {
         int k=i%keyLength;
         int c=chars[i]-key[k];
         // Values at or below zero wrap upward: 10 minus 30 gives -20, and adding 127 yields 107.
         if(c<=0) {
            c+=127;
         }
         chars[i]=(char)c;
      }
      return new String(chars);
   }

}
