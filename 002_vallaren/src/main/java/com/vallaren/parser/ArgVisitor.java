/*
 * Forwards each visit hook to a base Visitor callback, with a tag string built by decodeString.
 * visitOne and visitPairA through visitPairH report only the first position, through visitLabel,
 * and ignore next. visitPairI and visitPairLabel report both positions as a range through
 * visitRange.
 */
package com.vallaren.parser;

/**
 * Visitor whose hooks pass each position on with a fixed tag.
 */

public class ArgVisitor extends Visitor
{
  public void visitOne(SourcePosition pos)
  {
    visitLabel(pos, decodeString(""));
  }

  public void visitPairA(SourcePosition pos, SourcePosition next)
  {
    visitLabel(pos, decodeString(""));
  }

  public void visitPairB(SourcePosition pos, SourcePosition next)
  {
    visitLabel(pos, decodeString(""));
  }

  public void visitPairC(SourcePosition pos, SourcePosition next)
  {
    visitLabel(pos, decodeString(""));
  }

  public void visitPairD(SourcePosition pos, SourcePosition next)
  {
    visitLabel(pos, decodeString(""));
  }

  public void visitPairE(SourcePosition pos, SourcePosition next)
  {
    visitLabel(pos, decodeString(""));
  }

  public void visitPairF(SourcePosition pos, SourcePosition next)
  {
    visitLabel(pos, decodeString(""));
  }

  public void visitPairG(SourcePosition pos, SourcePosition next)
  {
    visitLabel(pos, decodeString(""));
  }

  public void visitPairH(SourcePosition pos, SourcePosition next)
  {
    visitLabel(pos, decodeString(""));
  }

  /**
   * Unlike the hooks above, this one passes both positions, so the receiver gets a range rather
   * than a single point.
   */
  public void visitPairI(SourcePosition pos, SourcePosition next)
  {
    visitRange(pos, next, decodeString(""));
  }

  /** Passes the range on with the given tag wrapped in fixed text. */
  public void visitPairLabel(
    SourcePosition pos, SourcePosition next, String tag)
  {
    // The caller's tag sits between two fixed pieces of text; StringBuffer appends a null tag as
    // the text null.
    visitRange(pos, next, 
      (new StringBuffer(decodeString(""))).append(tag).append("").toString());
  }

  /**
   * Subtracts from each character the key character at the same index modulo the key length, and
   * adds 127 to any result that is zero or below, so a character of 40 with a key character of 50
   * gives -10, then 117.
   */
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
