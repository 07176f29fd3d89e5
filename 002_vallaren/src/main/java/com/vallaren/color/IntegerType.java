/*
 * Converts Integer property values to and from decimal text using toString and Integer.valueOf.
 */
package com.vallaren.color;

/** 
 * Specific PropertyType object for int values
 */
public class IntegerType implements PropertyType {
  // Singleton
  public static final IntegerType INSTANCE = new IntegerType();

  protected IntegerType () {}
  public String getTypeName () { return decode(""); }

  public String format (Object o) { return o.toString(); }
  
  public Object parse(String s) throws ParseException {
    try {
      // An optional sign is allowed, but spaces are not. A value past the int range, such as
      // "2147483648", raises NumberFormatException, which becomes a ParseException naming the
      // input.
      return Integer.valueOf(s);
      
    } catch (NumberFormatException nfe) {
      throw new ParseException(s + decode(""));
    }
  }
  
  public boolean accepts (Object o) {
    return (o instanceof Integer);
  }
  
  public Object defaultValue () { return new Integer(0); }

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
