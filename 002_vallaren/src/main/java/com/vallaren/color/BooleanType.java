/*
 * Converts Boolean property values to and from upper-case text, with parse accepting its words in
 * any letter case.
 */
package com.vallaren.color;

/**
 * Property type for Booleans
 */
public class BooleanType implements PropertyType {
  // Singleton
  public static final BooleanType INSTANCE = new BooleanType();
  
  protected BooleanType () {}
  public String getTypeName () { return decode(""); }

  /**
   * Boolean.TRUE formats as "TRUE", because toString is upper-cased.
   */
  public String format (Object o) { return o.toString().toUpperCase(); }

  public Object parse(String s) throws ParseException {
    // Upper-casing first means "true" and "True" compare alike against the accepted words.
    s = s.toUpperCase();
    
    if (s.equals(decode("")) || s.equals(""))
      return new Boolean(true);
    else if (s.equals(decode("")) || s.equals(decode("")))
      return new Boolean(false);
    else
      throw new ParseException(decode(""));
  }
  
  public boolean accepts (Object o) {
    return (o instanceof Boolean);
  }
  
  /**
   * Each call builds a new Boolean holding false.
   */
  public Object defaultValue () { return new Boolean(false); }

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
