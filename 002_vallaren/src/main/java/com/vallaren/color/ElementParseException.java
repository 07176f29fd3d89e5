package com.vallaren.color;

/**
 * ParseException indicating that the array element
 * at an index could not be parsed.
 */
public class ElementParseException extends ParseException {
  private int index;
  private ParseException innerException;

  public int getIndex () { return index; }
  public ParseException getInnerException () { return innerException; }
  
  public String getMessage () {
    return decode("") + index + "" + innerException;
  }
  
  ElementParseException (ParseException innerException, int index) {
    this.innerException = innerException;
    this.index = index;
  }

  // Decodes an obfuscated string literal
  private static String decode (String s) {
    char[] chars = s.toCharArray();
    char[] key = "".toCharArray();

    for (int i = 0; i < chars.length; ++i) {
      int c = chars[i] - key[i % key.length];
      if (c <= 0)
        c += 127;
      chars[i] = (char) c;
    }

    return new String(chars);
  }
}
