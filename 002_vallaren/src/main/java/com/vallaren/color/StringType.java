/*
 * Passes String property values through unchanged: format casts its argument, and parse returns
 * its argument without ever throwing a ParseException.
 */
package com.vallaren.color;

/**
 * Property type for Strings
 */
public class StringType implements PropertyType {
  // Singleton
  public static final StringType INSTANCE = new StringType();
  
  /**
   * The private constructor blocks subclassing and outside construction, so INSTANCE is the only
   * StringType.
   */
  private StringType() {}
  public String getTypeName () { return decode(""); }
  
  public String format(Object o) { return (String) o; }

  public Object parse(String s) throws ParseException { return s; }
  
  public boolean accepts(Object o) {
    return (o instanceof String);
  }
  
  public Object defaultValue () { return ""; }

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
