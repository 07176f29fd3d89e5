/*
 * A parse node that, when NodeCounter is enabled, takes its number from the shared depth value and
 * increments it, so declarations are numbered 0, 1, 2 in construction order; with counting
 * disabled the number stays 0, and toString prints a fixed prefix before it.
 */
package com.vallaren.parser;

public class TypeDeclaration extends Span
{
  private int number;

  public TypeDeclaration()
  {
    if (NodeCounter.isEnabled())
    {
      int n = NodeCounter.getDepth();
      NodeCounter.setDepth(n + 1);
      number = n;
    }
  }

  public String toString()
  {
    return new StringBuffer(decodeString("")).append(number).toString();
  }

  private static String decodeString(String encrypted)
  {
    char[] source = encrypted.toCharArray();
    char[] key = "".toCharArray();
    int off = source.length;
    int keyLength = key.length;

    for (int i = 0; i < off; i++)
    {
      int k = (int)(i % keyLength);
      int n = (int)(source[i] - key[k]);

      if (n <= 0)
        n = (int)(n + 127);

      source[i] = (char)n;
    }

    return new String(source);
  }
}
