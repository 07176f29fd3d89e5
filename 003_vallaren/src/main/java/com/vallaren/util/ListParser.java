/*
 * Parses a brace-delimited list of quoted strings, such as {"a","b\"c"}, into an array, and also
 * provides toBraceString, quote and unquote for the reverse direction. Parsing is lazy: getSize
 * and getItems call parse on first use and cache listStrings, and getItems returns a copy. parse
 * is a character state machine that runs from START through LIST, STRING and ESCAPE to END. A
 * nested brace group is kept as a single item with its braces. Escape backslashes stay in the
 * items, so callers unquote them afterwards.
 */
package com.vallaren.util;

import com.vallaren.rangemap.FormatException2;

import java.util.Vector;

public class ListParser {

  /**
   * When true, parse prints each top-level string item as it is stored.
   */
  private static boolean debug = false;
  private static final int STATE_END = 4;
  // STATE_END is used after the closing brace of the list has been parsed.
  private static final int STATE_LIST = 1;
  private static final int STATE_STRING = 2;
  private static final int STATE_ESCAPE = 3;
  private static final int STATE_START = 0;
  /**
   * listStrings stays null until a parse succeeds, which is how getSize and getItems know to
   * parse. After a failed parse it stays null, so the next call parses again.
   */
  private String listString;
  private String[] listStrings;
  private int nestingDepth;

  /**
   * Puts the strings into a form that can be turned back into an array.
   */
  public static String toBraceString(String[] strings) {
    // Joins the items with commas inside braces without quoting them, so the items must already be
    // quoted if parse is to read the result back. An empty array gives {}.
    StringBuffer buffer = new StringBuffer();
    buffer.append('{');
    for (int i = 0; i < strings.length - 1; i++) {
      buffer.append(strings[i]);
      buffer.append(',');
    }
    if (strings.length != 0) {
      buffer.append(strings[strings.length - 1]);
    }
    buffer.append('}');
    return buffer.toString();
  }

  public int getSize()  throws FormatException2 {
    if (listStrings == null) {
      parse();
    }
    return listStrings.length;
  }

  /**
   * Returns a copy of the parsed items.
   */
  public String[] getItems() throws FormatException2 {
    if (listStrings == null) {
      parse();
    }
    String[] strings = new String[listStrings.length];
    System.arraycopy(listStrings, 0, strings, 0, listStrings.length);
    return strings;
  }

  /**
   * Constructor that sets the string to be parsed.
   */
  public ListParser(String s) {
    listString = s;
  }

  /**
   * Parses the list string.
   */
  public void parse() throws FormatException2 {
    // depth counts open braces. At 1 (top level), quoted strings become items; above 1, characters
    // are copied into the current nested item.
    int state = STATE_START;
    int depth = 0;
    Vector vector = new Vector();
    StringBuffer buffer = new StringBuffer();

    for (int i = 0; i < listString.length(); i++) {
      final char character = listString.charAt(i);
      switch (state) {
        case STATE_START:
          switch (character) {
            // Only whitespace may come before the opening brace.
            case '{':
              depth = 1;
              state = STATE_LIST;
              break;
            default:
              if (!Character.isWhitespace(character)) {
                throw new FormatException2();
              }
          }
          break;
        case STATE_LIST:
          switch (character) {
            // Separators are skipped at every depth and never copied, so {{"x","y"}} yields the
            // single item {"x""y"}, and {"a""b"} parses the same as {"a","b"}.
            case ',':
            case ';':
            case ':':
              // Ignore.
              break;
            case '{':
              depth++;
              buffer.append(character);
              break;
            // Closing back to depth 1 ends a nested item, which is stored with its braces; closing
            // to depth 0 ends the list.
            case '}':
              depth--;
              if (depth == 0) {
                state = STATE_END;
              } else {
                buffer.append(character);
                if (depth == 1) {
                  vector.addElement(buffer.toString());
                  buffer.setLength(0);
                }
              }
              break;
            case '"':
              // At top level the quote only delimits the string and is dropped; inside nested
              // braces it is kept.
              if (depth != 1) {
                buffer.append(character);
              }
              state = STATE_STRING;
              break;
            default:
              if (!Character.isWhitespace(character)) {
                throw new FormatException2();
              }
          }
          break;
        case STATE_STRING:
          switch (character) {
            // The backslash is kept and the next character is copied whatever it is, so an escaped
            // quote does not end the string.
            case '\\':
              state = STATE_ESCAPE;
              buffer.append(character);
              break;
            case '"':
              state = STATE_LIST;
              // At top level the closing quote ends the item, so "ab" is stored as ab.
              if (depth == 1) {
                if (debug) System.out.println(decodeText("") + buffer.toString());
                vector.addElement(buffer.toString());
                buffer.setLength(0);
              } else {
                buffer.append(character);
              }
              break;
            default:
              buffer.append(character);
          }
          break;
        case STATE_ESCAPE:
          state = STATE_STRING;
          buffer.append(character);
          break;
        case STATE_END:
          // Only whitespace may follow the closing brace.
          if (!Character.isWhitespace(character)) {
            throw new FormatException2();
          }
          break;
      }
    }
    // Input that has no opening brace, including empty input, or that ends inside the list or a
    // string, is rejected.
    if (state != STATE_END) {
      throw new FormatException2();
    }
    listStrings = new String[vector.size()];
    vector.copyInto(listStrings);
  }

  /**
   * Wraps the text in double quotes and puts a backslash before each quote or backslash, so a"b
   * becomes "a\"b".
   */
  public static String quote(String string) {
    StringBuffer buffer = new StringBuffer();
    buffer.append('"');
    for (int i = 0; i < string.length(); i++) {
      char c = string.charAt(i);
      if (c == '"' || c == '\\') {
        buffer.append('\\');
      }
      buffer.append(c);
    }
    buffer.append('"');
    return buffer.toString();
  }

  // To unquote a quoted string.
  public static String unquote(final String string) {
    // Drops each backslash and keeps the character after it; a lone trailing backslash is kept.
    // Surrounding quotes are not removed, which suits items that parse has already stripped.
    final StringBuffer buff = new StringBuffer();
    for (int i = 0; i < string.length(); i++) {
      final char c = string.charAt(i);
      if (c == '\\') {
        i++;
        if (i < string.length()) {
          buff.append(string.charAt(i));
        } else {
          buff.append(c);
        }
      } else {
        buff.append(c);
      }
    }
    return buff.toString();
  }

  // Decodes an obfuscated string by subtracting a repeating key.
  private static String decodeText(final String codedValue) {
    final char[] code = codedValue.toCharArray();
    final char[] seed = ("").toCharArray();
    final int codeLength = code.length;
    final int seedLength = seed.length;
    for (int index = 0; index < codeLength; index++) {
      int decoded = code[index] - seed[index % seedLength];
      if (decoded <= 0) {
        decoded += 127;
      }
      code[index] = (char) decoded;
    }
    return new String(code);
  }
}
