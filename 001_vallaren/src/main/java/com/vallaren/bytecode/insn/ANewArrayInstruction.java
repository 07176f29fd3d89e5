/*
 * Models an instruction written as its opcode byte plus a two-byte constant pool index for the
 * class named by text. accept gives that class text to the pool builder's putClass, and write
 * emits the index returned by addClass on the same builder.
 */
package com.vallaren.bytecode.insn;

import com.vallaren.checksum.CheckedDataOutput;
import com.vallaren.classfile.constant.ConstantPoolBuilder;
import java.io.IOException;

public class ANewArrayInstruction extends AbstractInsn {
  private String text;

  private static final String nameText = "";

  private static final String descriptionText = "";

  private static final int opcode = Opcodes.OPCODE_ANEWARRAY;

  public String getName() {
    return decodeText(nameText);
  }

  /**
   * Always three bytes: the opcode byte and the two-byte class index that write emits. The offset
   * does not change the size.
   */
  public int computeSize(int offset) {
    return 3;
  }

  public String getDescription() {
    return decodeText(descriptionText);
  }

  public int getOpcode() {
    return opcode;
  }

  public ANewArrayInstruction(String text) {
    this.text = text;
  }

  public void accept(ConstantPoolBuilder pool) {
    pool.putClass(text);
  }

  public void write(CheckedDataOutput out, ConstantPoolBuilder pool, CodeLayout layout)
        throws IOException {
    out.writeByte(opcode);
    out.writeShort(pool.addClass(text));
  }

  /**
   * Subtracts from each char the key char at the same position, cycling through the key. A result
   * of zero or less has 127 added: 'B' (66) minus 'C' (67) gives -1, which is stored as 126.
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
