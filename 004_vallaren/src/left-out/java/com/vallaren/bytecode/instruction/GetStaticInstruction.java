/*
 * Models getstatic (opcode 0xb2), which names a static field through a MemberRef, built directly
 * or from owner, name and descriptor strings. The reference is registered with the pool builder
 * before writing. write puts the opcode and then the builder's 16-bit index for that reference.
 */
package com.vallaren.bytecode.instruction;

import com.vallaren.bytecode.pool.ConstantPoolBuilder;
import com.vallaren.bytecode.pool.MemberRef;
import com.vallaren.text.DataWriter;
import java.io.IOException;

public class GetStaticInstruction extends Instruction {
  private static final String mnemonicText = "";
  private static final String descriptorText = "";
  private static final int opcodeValue = 0x0000b2;
  private MemberRef member;

  public String getMnemonic() {
    return decodeString(mnemonicText);
  }

  /**
   * Three bytes at any offset: the opcode and a two-byte pool index.
   */
  public int getSize(int offset) {
    return 3;
  }

  public String getDescriptor() {
    return decodeString(descriptorText);
  }

  public int getOpcode() {
    return opcodeValue;
  }

  public GetStaticInstruction(MemberRef member) {
    this.member = member;
  }

  public GetStaticInstruction(String owner, String name, String descriptor) {
    this(new MemberRef(owner, name, descriptor));
  }

  public void registerConstants(ConstantPoolBuilder builder) {
    builder.putMemberRef(this.member);
  }

  public void write(DataWriter output, ConstantPoolBuilder pool,
      OffsetResolver res) throws IOException {
    output.writeByte(opcodeValue);
    // addMemberRef is called on the same builder that registerConstants filled, so it yields the
    // index for this member.
    output.writeShort(pool.addMemberRef(this.member));
  }

  private static String decodeString(String in) {
    char[] xx1 = in.toCharArray();
    char[] xx2 = descriptorText.toCharArray();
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
