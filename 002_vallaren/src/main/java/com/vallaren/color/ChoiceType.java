/*
 * Restricts a String property to a fixed set of names, matched without regard to case. The
 * constructor upper-cases every choice into a Hashtable used as a set. parse and accepts look up
 * the upper-cased candidate in that set.
 */
package com.vallaren.color;

import java.util.Hashtable;

/**
 * Property type representing a choice from a simple enumeration
 */
public class ChoiceType implements PropertyType {
  private Hashtable choices;
  private String defaultChoice;
  private String typeName;
  
  public ChoiceType (String typeName, String []choices, int defaultChoice) {
    this.typeName = typeName;
    // The default keeps the caller's spelling rather than the upper-cased form. An index outside
    // the array throws ArrayIndexOutOfBoundsException.
    this.defaultChoice = choices[defaultChoice];
    this.choices = new Hashtable();
    
    for (int i = 0; i < choices.length; ++i)
    { String choice = choices[i].toUpperCase();
      // Choices that differ only in case, such as "Red" and "RED", collapse into one entry.
      this.choices.put(choice, choice);
    }
  }

  public String getTypeName () { return typeName; }
  
  public String format(Object o) { return (String) o; }

  public Object parse(String s) throws ParseException {
    s = s.toUpperCase();

    // A match returns the upper-cased text, so parsing "red" yields "RED".
    if (choices.containsKey(s))
      return s;
    else
      throw new ParseException(decode("") + s);
  }

  public boolean accepts(Object o) {
    if (! (o instanceof String))
      return false;
    
    return choices.containsKey(((String) o).toUpperCase());
  }

  public Object defaultValue () { return defaultChoice; }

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
