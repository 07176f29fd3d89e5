/*
 * Converts java.awt.Rectangle values to and from text holding x, y, width and height. parse checks
 * a case-insensitive prefix and a closing suffix and strips them. It then requires exactly four
 * integer tokens.
 */
package com.vallaren.color;

import java.awt.Rectangle;
import java.util.StringTokenizer;

/**
 * Type for rectangles
 */
public class RectangleType implements PropertyType {
  // Singleton
  public static final RectangleType INSTANCE = new RectangleType ();

  protected RectangleType() {}
  public String getTypeName () { return decode(""); }

  public String format (Object o) {
    Rectangle r = (Rectangle) o;
    
    return decode("")
             + r.x + "" + r.y + "" + r.width + "" + r.height + "";
  }

  public Object parse (String s) throws ParseException {
    if ((! s.toUpperCase().startsWith(decode("")))
	|| (! s.endsWith("")))
    	throw new ParseException(decode("") + s);

    // The five-char lead and the last char are cut away, leaving only the four numbers for the
    // tokenizer.
    StringTokenizer tok = new StringTokenizer(s.substring(5, s.length() - 1),
                                              "");

    // Three or five numbers are rejected here, before any number is parsed.
    if (tok.countTokens() != 4)
      throw new ParseException(decode("") + s);

    int arr[] = new int[4];

    for (int i = 0; i < 4; ++i) {
      try {
        // parseInt allows negative values, so a rectangle such as -1, -2, 3, 4 round-trips. A
        // non-number fails with the whole input in the message.
        arr[i] = Integer.parseInt(tok.nextToken());

      } catch (NumberFormatException nfe) {
        throw new ParseException(decode("") + s);
      }
    }
    
    return new Rectangle(arr[0], arr[1], arr[2], arr[3]);
  }
  
  public boolean accepts (Object o) {
    return o instanceof Rectangle;
  }
  
  public Object defaultValue () {
    return new Rectangle(0, 0, 0, 0);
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
