/*
 * Converts java.awt.Color values to and from text for a PropertyType. format writes the red, green
 * and blue components between fixed pieces of text, and parse reads either that component form or
 * one of a fixed set of color names back into a Color. Every literal first goes through decode,
 * and the class holds no per-instance state, so the single shared INSTANCE serves all callers.
 */
package com.vallaren.color;

import java.awt.Color;
import java.util.StringTokenizer;

public class ColorConverter implements PropertyType
{

  final public static ColorConverter INSTANCE = new ColorConverter();

  public String getTypeName()
  {
    return decode("");
  }

  public boolean accepts(Object obj)
  {
    return obj instanceof Color;
  }

  public Object defaultValue()
  {
    return Color.black;
  }

  public String format(Object obj)
  {
    // Throws ClassCastException for a non-Color argument, so callers can check with accepts first.
    Color c = (Color) obj;
    StringBuffer buf = new StringBuffer(decode(""));
    buf.append(c.getRed());
    buf.append(""); //$NON-NLS-1$
    buf.append(c.getGreen());
    buf.append(""); //$NON-NLS-1$
    buf.append(c.getBlue());
    buf.append(""); //$NON-NLS-1$
    return buf.toString();
  }

  protected ColorConverter()
  {
  }

  public Object parse(String s) throws ParseException
  {
    // Upper-casing makes the prefix test and every name comparison ignore case, and error messages
    // show the upper-cased text.
    String s2 = s.toUpperCase();

    if (s2.startsWith(decode("")) && s2.endsWith("")) { //$NON-NLS-1$

      // Drops the first four characters and the last one, keeping only the component list between
      // them.
      String rgb = s2.substring(4, s2.length() - 1);

      StringTokenizer tokenizer;

      tokenizer = new StringTokenizer(rgb, ""); //$NON-NLS-1$

      // Any component left at -1 is rejected by the Color constructor with
      // IllegalArgumentException, so fewer than three numbers, or a value such as 300, becomes a
      // ParseException; tokens beyond the third are ignored.
      int r = -1;
      int g = -1;
      int b = -1;

      try {
        if (tokenizer.hasMoreTokens())
          r = Integer.parseInt(tokenizer.nextToken());
        if (tokenizer.hasMoreTokens())
          g = Integer.parseInt(tokenizer.nextToken());
        if (tokenizer.hasMoreTokens())
          b = Integer.parseInt(tokenizer.nextToken());

        return new Color(r, g, b);
      } catch (NumberFormatException e) {
        throw new ParseException(s2 + decode(""));
      } catch (IllegalArgumentException e) {
        throw new ParseException(s2 + decode(""));
      }
    }

    // Names are tried in order and the first match is returned.
    if (s2.equals(decode("")))
      return Color.white;

    if (s2.equals(decode("")))
      return Color.lightGray;

    if (s2.equals(decode("")))
      return Color.gray;

    if (s2.equals(decode("")))
      return Color.darkGray;

    if (s2.equals(decode("")))
      return Color.black;

    if (s2.equals(decode("")))
      return Color.red;

    if (s2.equals(decode("")))
      return Color.pink;

    if (s2.equals(decode("")))
      return Color.orange;

    if (s2.equals(decode("")))
      return Color.yellow;

    if (s2.equals(decode("")))
      return Color.green;

    if (s2.equals(decode("")))
      return Color.magenta;

    if (s2.equals(decode("")))
      return Color.cyan;

    if (s2.equals(decode("")))
      return Color.blue;

    throw new ParseException(decode("") + s2);
  }

  // Shifts each char back by the matching key char, wrapping non-positive results up by 127.
  private static String decode(String s)
  {
    char[] chars = s.toCharArray();
    char[] key = "".toCharArray();
    int length = chars.length;
    int keyLength = key.length;
    for (int i = 0; i < length; i++) {
      // Cycles through the key so that a key shorter than the input is reused.
      int keyIndex = i % keyLength;
      int value = chars[i] - key[keyIndex];
      if (value <= 0) {
        value += 127;
      }
      chars[i] = (char) value;
    }
    return new String(chars);
  }
}
