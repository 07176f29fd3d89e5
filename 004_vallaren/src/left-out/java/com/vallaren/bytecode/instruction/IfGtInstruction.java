/*
 * Conditional ifgt branch (opcode 0x9d). Size and encoding come from BranchInstruction: the opcode
 * byte followed by a 16-bit displacement to the Label.
 */
package com.vallaren.bytecode.instruction;

public class IfGtInstruction extends BranchInstruction {
  private static final String mnemonicText = "";
  private static final String descriptorText = "";
  private static final int opcodeValue = 0x00009d;

  public String getMnemonic() {
    return decodeString(mnemonicText);
  }

  public String getDescriptor() {
    return decodeString(descriptorText);
  }

  public int getOpcode() {
    return opcodeValue;
  }

  /**
   * The target is stored through setTarget, so a later setTarget call redirects the branch.
   */
  public IfGtInstruction(Label target) {
    super(target);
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
