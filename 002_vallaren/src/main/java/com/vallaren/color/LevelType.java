/*
 * Maps the integers 0 through 3 to four fixed level names and back. accepts admits only Integer
 * values in that range. format and parse are inverses over those four values. Anything else fails:
 * format throws IllegalArgumentException and parse throws ParseException.
 */
package com.vallaren.color;

/**
 * Type for integer level values 0 to 3.
 */
public class LevelType implements PropertyType {
  // Singleton
  public static final LevelType INSTANCE = new LevelType();
  
  protected LevelType () {}
  public String getTypeName () { return decode(""); }
  
  public String format (Object o) {
    // A non-Integer argument fails with ClassCastException before the switch is reached.
    switch (((Integer) o).intValue()) {
      case 0:
        return decode("");
        
      case 1:
        return decode("");
        
      case 2:
        return decode("");

      case 3:
        return decode("");

      default:
        throw new IllegalArgumentException(decode(""));
    }
  }
  
  public Object parse (String s) throws ParseException {
    // Upper-casing first lets parse match the level names in any letter case.
    s = s.toUpperCase();
    
    if (s.equals(decode("")))
      return new Integer(0);
    
    if (s.equals(decode("")))
      return new Integer(1);
    
    if (s.equals(decode("")))
        return new Integer(2);
    
    if (s.equals(decode("")))
      return new Integer(3);

    throw new ParseException(decode(""));
  }
  
  public boolean accepts (Object o) {
    if (! (o instanceof Integer))
      return false;
  
    int value = ((Integer) o).intValue();

    // Values outside 0 to 3, such as 4 or -1, fall to default and are rejected, matching what
    // format can write.
    switch (value) {
      case 0:
      case 1:
      case 2:
      case 3:
        return true;
        
      default:
        return false;
    }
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
