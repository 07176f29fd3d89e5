/*
 * Parses and builds brace-delimited lists of double-quoted strings. parse runs a character state
 * machine over the text on the first size or toArray call and caches the top-level items; a nested
 * brace group is kept as one raw text item. quote and unquote add and remove backslash escapes.
 * format joins already-quoted items with commas inside braces, and the result parses back to the
 * escaped strings.
 */
package com.vallaren.text;

import java.util.Vector;

public class ListCodec {
  private static boolean debug = false;

  private static final int STATE_START     = 0;
  private static final int STATE_IN_LIST   = 1;
  private static final int STATE_IN_STRING = 2;
  private static final int STATE_ESCAPE    = 3;
  private static final int STATE_END       = 4;

  private String text;
  private String[] items;
  private int position;

  public ListCodec(String text){
    this.text = text;
  }

  public void parse() throws TokenizeException {
    int state = STATE_START;
    int listLevel = 0;
    Vector parts = new Vector();
    StringBuffer sb = new StringBuffer();
    // Separators ',', ':' and ';' are skipped and are not required, so {"a""b"} and {"a";"b"} both
    // give the items a and b.
    for(int i = 0; i < text.length(); i++){
      char ch = text.charAt(i);
      switch(state){
        // Only whitespace may come before the opening brace.
        case STATE_START:
          switch(ch){
            case '{':
              listLevel = 1;
              state = STATE_IN_LIST;
              break;
            default:
              if(!Character.isWhitespace(ch)){
                throw new TokenizeException();
              }
          }
          break;
        case STATE_IN_LIST:
          switch(ch){
            case ',':
            case ':':
            case ';':
              break;
            // Inside a nested group, braces and strings are copied into the buffer but separators
            // and whitespace are dropped, so {{"a", "b"}} yields the single item {"a""b"}.
            case '{':
              listLevel += 1;
              sb.append(ch);
              break;
            case '}':
              listLevel -= 1;
              // The closing brace of the outer list is not stored, and after it only whitespace is
              // allowed.
              if(listLevel == 0){
                state = STATE_END;
              }
              else{
                sb.append(ch);
                if(listLevel == 1){
                  parts.addElement(sb.toString());
                  sb.setLength(0);
                }
              }
              break;
            case '"':
              if(listLevel != 1){
                sb.append(ch);
              }
              state = STATE_IN_STRING;
              break;
            default:
              if(!Character.isWhitespace(ch)){
                throw new TokenizeException();
              }
          }
          break;
        case STATE_IN_STRING:
          switch(ch){
            case '"':
              state = STATE_IN_LIST;
              if(listLevel == 1){
                if(debug){
                	System.out.println(unscramble("") + sb.toString());
                 }
                parts.addElement(sb.toString());
                sb.setLength(0);
              }
              else{
                sb.append(ch);
              }
              break;
            // Both the backslash and the escaped char are kept, so an escaped quote does not end
            // the string; unquote strips the escape later.
            case '\\':
              sb.append(ch);
              state = STATE_ESCAPE;
              break;
            default:
              sb.append(ch);
          }
          break;
        case STATE_ESCAPE:
          sb.append(ch);
          state = STATE_IN_STRING;
          break;
        case STATE_END:
          if(!Character.isWhitespace(ch)){
            throw new TokenizeException();
          }
          break;

      }
    }
    // Text that ends before the outer list closes, empty text included, throws TokenizeException
    // and leaves items null, so the next size or toArray call parses again.
    if(state == STATE_END){
      items = new String[parts.size()];
      parts.copyInto(items);
    }
    else{
      throw new TokenizeException();
    }

  }

  public int size() throws TokenizeException {
    if(items == null){
      parse();
    }
    return items.length;
  }

  public String[] toArray() throws TokenizeException {
    if(items == null){
      parse();
    }
    // The cached items are copied so callers cannot change them.
    String[] ret = new String[items.length];
    System.arraycopy(items, 0, ret, 0, items.length);
    return ret;
  }

  public static String quote(String in){
    StringBuffer sb = new StringBuffer();
    sb.append('"');
    // Puts a backslash before each quote or backslash and wraps the whole in quotes; for example,
    // a"b becomes "a\"b".
    for(int i = 0; i < in.length(); i++){
      char ch = in.charAt(i);
      if(ch == '"' || ch == '\\'){
        sb.append('\\');
      }
      sb.append(ch);
    }
    sb.append('"');
    return sb.toString();
  }

  // Removes backslash escapes; a trailing lone backslash is kept.
  public static String unquote(String text){
    StringBuffer sb = new StringBuffer();
    for(int i = 0; i < text.length(); i++){
      char ch = text.charAt(i);
      // Each backslash consumes the char after it, so \\ becomes one backslash and \" becomes a
      // quote.
      if(ch == '\\'){
        i++;
        if(i < text.length()){
          sb.append(text.charAt(i));
        }
        else{
          sb.append(ch);
        }
      }
      else{
        sb.append(ch);
      }
    }
    return sb.toString();
  }

  public static String format(String[] array){
    StringBuffer sb = new StringBuffer();
    sb.append('{');
    // Items are joined as given, without quoting, and an empty array gives {}.
    for(int i = 0; i < array.length-1; i++){
      sb.append(array[i]);
      sb.append(',');
    }
    if(array.length != 0){
      sb.append(array[array.length-1]);
    }
    sb.append('}');
    return sb.toString();
  }

private static String unscramble(String string){
  	char[] data = string.toCharArray();
  	char[] mask = "".toCharArray();
  	int dataLen = data.length;
  	int maskLen = mask.length;
  	for (int i=0; i<dataLen;i++){
  	  int index = i%maskLen;
  	  int ch=(int)data[i]-(int)mask[index];
  	  if (ch<=0) ch=127+ch;
  	  data[i]=(char)ch;
  	}
  	return new String(data);	
  }

}
