/*
 * A LocalVariableInstruction node with the fixed tag 22; the local index goes to the superclass,
 * and its name and description both come through decryptString.
 */
package com.vallaren.bytecode.instruction;

public class Tag22Node
  extends LocalVariableInstruction
{

  public String getName()
  {
    return decryptString(keyPrimary);
  }


  public String getDescription()
  {
    return decryptString(keySecondary);
  }


  public int getTag()
  {
    return tag;
  }


  public Tag22Node(int index)
  {
    super(index);
  }


  /**
   * Subtracts the cycled key char from each input char, adding 127 when the result is not
   * positive.
   */
  private static String decryptString(String s)
  {
    char ac[] = s.toCharArray();
    char ac1[] = "".toCharArray();
    int i = ac.length;
    int j = ac1.length;
    for (int k = 0; k < i; k++)
    {
      int l = k % j;
      int i1 = ac[k] - ac1[l];
      if (i1 <= 0)
        i1 += 127;
      ac[k] = (char) i1;
    }

    return new String(ac);
  }


  private static final String keyPrimary = "";
  private static final String keySecondary = "";
  private static final int tag = 22;
}
