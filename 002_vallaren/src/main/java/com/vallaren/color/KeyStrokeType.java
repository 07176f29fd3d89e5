/*
 * Converts Swing KeyStroke bindings to and from text in four shapes: a typed character or a key
 * code with modifiers, each as a press or a release. format picks the shape from getKeyChar and
 * isOnKeyRelease. parse recognises the shape by prefix, then either reads a character at a fixed
 * index or hands the code-and-modifiers text to parseKeyStroke.
 */
package com.vallaren.color;

import javax.swing.KeyStroke;

import java.util.StringTokenizer;

/**
 * Type for key stroke bindings.
 */
public class KeyStrokeType implements PropertyType {
  // This is a singleton.
  public static final KeyStrokeType INSTANCE = new KeyStrokeType();
  
  protected KeyStrokeType () {}
  public String getTypeName () { return decode(""); }

  public String format (Object o) {
    KeyStroke keyStroke = (KeyStroke) o;

    // A non-zero key char marks a character stroke. Otherwise the key code and modifiers are
    // written instead.
    if (keyStroke.getKeyChar() != '\0')
      if (keyStroke.isOnKeyRelease())
        return decode("") + keyStroke.getKeyChar() + "";
      else
	  return decode("") + keyStroke.getKeyChar() + "";

    else
        if (keyStroke.isOnKeyRelease())
        return decode("") + keyStroke.getKeyCode() + 
               "" + keyStroke.getModifiers() + "";
        else
        return decode("") + keyStroke.getKeyCode() + 
               "" + keyStroke.getModifiers() + "";
  }

  // Parses a key code followed by modifiers
  private KeyStroke parseKeyStroke (String s, boolean isReleased) throws ParseException {
    // Only the first two tokens are read, as key code and then modifiers; any further tokens are
    // ignored.
    StringTokenizer tok = new StringTokenizer(s, "");

    if (! tok.hasMoreTokens())
      throw new ParseException(s + decode(""));
    
    String token = tok.nextToken();
    int keyCode;

    try {
      keyCode = Integer.parseInt(token);
      
    } catch (NumberFormatException nfe) {
      throw new ParseException(token + decode(""));
    }

    if (! tok.hasMoreTokens())
      throw new ParseException(s + decode(""));
    
    token = tok.nextToken();
    int modifiers;
    
    try {
      modifiers = Integer.parseInt(token);
      
    } catch (NumberFormatException nfe) {
      throw new ParseException(token + decode(""));
    }

    return KeyStroke.getKeyStroke(keyCode, modifiers, isReleased);
  }
    
  public Object parse (String s) throws ParseException {
    String upper = s.toUpperCase();
    
    if (! upper.endsWith(""))
      throw new ParseException(decode(""));
    
    // Char, press
    if (upper.startsWith(decode(""))) {
      // The press character form has a fixed length: the key char sits at index 11 with one
      // closing char after it, giving a length of 13.
      if (s.length() == 13)
        return KeyStroke.getKeyStroke(s.charAt(11), false);
      else
	  throw new ParseException(decode(""));

    // Char, release
    } else if (upper.startsWith(decode(""))) {
      if (s.length() == 14)
        return KeyStroke.getKeyStroke(s.charAt(13), true);
      else
	  throw new ParseException(decode(""));

    // Code, press
    } else if (upper.startsWith(decode(""))) {
      // The code forms drop a six-char lead (press) or an eight-char lead (release) plus the final
      // char. The length checks ensure there is text left to pass to parseKeyStroke.
      if (s.length() > 6)
        return parseKeyStroke(s.substring(6, s.length() - 1), false);
      else
	  throw new ParseException(decode(""));

    // Code, release
    } else if (upper.startsWith(decode(""))) {
      if (s.length() > 8)
        return parseKeyStroke(s.substring(8, s.length() - 1), true);
      else
	  throw new ParseException(decode(""));

    } else
      throw new ParseException(decode(""));
  }
  
  public boolean accepts (Object o) {
    return o instanceof KeyStroke;
  }
  
  public Object defaultValue () { return KeyStroke.getKeyStroke(0, 0); }

  // Decodes an obfuscated string literal
  private static String decode (String s) {
    char[] chars = s.toCharArray();
    char[] key = "".toCharArray();

    for (int i = 0; i < chars.length; ++i) {
      // Each char is shifted down by the key char at the same position, modulo the key length.
      // Results at or below zero wrap up by 127; for example, 65 minus 122 gives -57, which
      // becomes 70.
      int c = chars[i] - key[i % key.length];
      if (c <= 0)
        c += 127;
      chars[i] = (char) c;
    }

    return new String(chars);
  }
}
