/*
 * Converts between string arrays and a brace-delimited text form such as {"a", {"b"}}. join writes
 * the text without quoting, so callers pass items already wrapped by quote. parse runs a character
 * state machine over the source and caches the result, which size and toArray compute on first
 * use. Top-level quoted items come back without their quotes but with escapes intact, for unquote
 * to remove; nested brace groups come back as raw text.
 */
package com.vallaren.rangemap;

import java.util.Vector;

public class StringArrayCodec {

  /**
   * Commas go only between items, so the loop stops one short and the last item is appended on its
   * own. An empty array gives "{}".
   */
  public static String join(String elements[]) {
    StringBuffer sb = new StringBuffer();
    sb.append('{');
    for (int i = 0; i < elements.length - 1; i++) {
      sb.append(elements[i]);
      sb.append(',');
    }
    if (elements.length != 0) {
      sb.append(elements[elements.length - 1]);
    }
    sb.append('}');
    return sb.toString();
  }

  /**
   * Parses on first use only. A parse failure leaves elements null, so the next call parses again
   * and throws again.
   */
  public int size() throws FormatException2 {
    if (elements == null) {
      parse();
    }
    return elements.length;
  }

  public String[] toArray() throws FormatException2 {
    if (elements == null) {
      parse();
    }
    String copy[] = new String[elements.length];
    System.arraycopy(elements, 0, copy, 0, elements.length);
    return copy;
  }

  private String elements[];
  private String source;

  public StringArrayCodec(String source) {
    this.source = source;
  }

  /**
   * Accepts optional whitespace, one brace group and trailing whitespace. Anything else, or text
   * that ends before the closing brace, throws FormatException2. Commas, semicolons, colons and
   * whitespace all act as separators and are dropped, even inside nested groups.
   */
  public void parse() throws FormatException2 {
    int state = STATE_START;
    int nest = 0;
    Vector vector = new Vector();
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < source.length(); i++) {
      char c = source.charAt(i);
      switch (state) {
      case STATE_START:
        switch (c) {
        case '{':
          nest = 1;
          state = STATE_OPEN;
          break;

        default:
          if (!Character.isWhitespace(c)) {
            throw new FormatException2();
          }
          break;
        }
        break;

      case STATE_OPEN:
        switch (c) {
        case '{':
          nest++;
          sb.append(c);
          break;

        case '}':
          nest--;
          if (nest == 0) {
            state = STATE_DONE;
          }
          else {
            sb.append(c);
            // Closing a nested group copies its brace and, once back at depth 1, stores the whole
            // group as one item. For example, {"a", {"b"}} yields a, then {"b"}.
            if (nest == 1) {
              vector.addElement(sb.toString());
              sb.setLength(0);
            }
          }
          break;

        case '"':
          // Don't buffer top-level quotes
          if (nest != 1)
            sb.append(c);
          state = STATE_STRING;
          break;

        case ';':
        case ':':
        case ',':
          break;

        default:
          if (!Character.isWhitespace(c)) {
            throw new FormatException2();
          }
          break;
        }
        break;

      case STATE_STRING:
        switch (c) {
        case '"':
          state = STATE_OPEN;
          // Only a quote that closes a top-level string ends an item. Inside nested groups the
          // quote is kept as part of the raw group text.
          if (nest == 1) {
            if (debug) {
              System.out.println(decode("") + sb.toString());
            }
            vector.addElement(sb.toString());
            sb.setLength(0);
          } else
            sb.append(c);
          break;

        // Escape
        case '\\':
          // The backslash is kept, and STATE_ESCAPE copies the next character unconditionally, so
          // an escaped quote does not end the string.
          sb.append(c);
          state = STATE_ESCAPE;
          break;

        default:
          sb.append(c);
          break;
        }
        break;

      case STATE_ESCAPE:
        sb.append(c);
        state = STATE_STRING;
        break;

      case STATE_DONE:
        if (!Character.isWhitespace(c))
          throw new FormatException2();
        break;
      }
    }
    if (state != STATE_DONE) {
      throw new FormatException2();
    }
    elements = new String[vector.size()];
    vector.copyInto(elements);
  }

  /**
   * Escapes quotes and backslashes so parse keeps the value in one item. The value a"b becomes
   * "a\"b", which parse returns as a\"b and unquote restores to a"b.
   */
  public static String quote(String s) {
    StringBuffer sb = new StringBuffer();
    sb.append('"');
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '"' || c == '\\') {
        sb.append('\\');
      }
      sb.append(c);
    }
    sb.append('"');
    return sb.toString();
  }

  /**
   * Drops each backslash and keeps the character after it. A trailing lone backslash is kept as it
   * is.
   */
  public static String unquote(String s) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '\\') {
        if (++i < s.length()) {
          sb.append(s.charAt(i));
        } else {
          sb.append(c);
        }
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  private static boolean debug;

  private static final int STATE_START = 0;
  private static final int STATE_OPEN = 1;
  private static final int STATE_STRING = 2;
  private static final int STATE_ESCAPE = 3;
  private static final int STATE_DONE = 4;
  
  private int reserved;  

  private static String decode(String s2) {
    char ac[] = s2.toCharArray();
    char s1[] = "".toCharArray();
    for (int i = 0, il = ac.length, j = 0, jl = s1.length; i < il; i++, j = (j+1) % jl) {
      int value = ac[i] - s1[j];
      if (value <= 0) {
        value += 127;
      }
      ac[i] = (char) value;
    }
    return (new String(ac));
  }   
}
