package com.vallaren.bytecode.insn;

/**
 * Branch instruction that provides only its opcode and its name and description text. The Target
 * is passed to the PacketBase constructor. Size, pool and write logic are inherited from
 * PacketBase or above, since none is defined here.
 */
public class IfIcmpGtInstruction extends PacketBase {
   private static final String nameText = "";
   private static final String descriptionText = "";
   private static final int opcode = Opcodes.OPCODE_IF_ICMPGT;

   public String getName() {
      return decodeText(nameText);
   }

   public String getDescription() {
      return decodeText(descriptionText);
   }

   public int getOpcode() {
      return opcode;
   }

   public IfIcmpGtInstruction(Target label) {
      super(label);
   }

   /**
    * Shifts each char down by the cycling key char and adds 127 to results of zero or less.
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
