/*
 * Finds a fixed pattern in a String, a char array range or a Reader using Knuth-Morris-Pratt
 * matching. The constructor copies the pattern, upper-cases it when ignoreCase is set, and builds
 * the prefix table once. Each search upper-cases text chars the same way and walks the text once,
 * falling back through the table on a mismatch instead of rescanning.
 */
package com.vallaren.text;

import java.io.IOException;
import java.io.Reader;

public class StringSearcher {
  private char[] pattern;
  private int[] failure;
  private boolean ignoreCase;

  // Knuth-Morris-Pratt prefix table for the pattern
  private void buildFailure(){
    // failure[q] is the length of the longest proper prefix of pattern[0..q] that is also a suffix
    // of it; for example, "ABAB" gives 0,0,1,2.
    failure = new int[pattern.length];
    failure[0] = 0;
    int k = 0;
    for(int q = 1; q < pattern.length; q++){
      while(k > 0 && pattern[k] != pattern[q]){
        k = failure[k-1];
      }
      if(pattern[k] == pattern[q]){
        k++;
      }
      failure[q] = k;
    }
  }

  public int search(String text, int offset, int len){
    char[] p = pattern;
    int m = p.length;
    int[] f = failure;
    // Only chars offset to offset+len-1 are examined, and a match must lie wholly inside them. The
    // result is the index of the first char of the first match, or -1; for example, "ABAB" in
    // "AABABAB" with offset 0 and len 7 returns 1.
    for(int i = offset, k = 0; i < offset + len; i++){
      char ch;
      if(ignoreCase){
        ch = Character.toUpperCase(text.charAt(i));
      }
      else{
        ch = text.charAt(i);
      }
      // Falling back through the table keeps the part already matched, so each text char is read
      // once.
      while(k > 0 && p[k] != ch){
        k = f[k-1];
      }
      if(p[k] == ch){
        k++;
      }
      if(k == m){
        return i - m + 1;
      }
    }
    return -1;
  }

  public int search(char[] text, int offset, int len){
    char[] p = pattern;
    int m = p.length;
    int[] f = failure;
    for(int i = offset, k = 0; i < offset + len; i++){
      char ch;
      if(ignoreCase){
        ch = Character.toUpperCase(text[i]);
      }
      else{
        ch = text[i];
      }
      while(k > 0 && p[k] != ch){
        k = f[k-1];
      }
      if(p[k] == ch){
        k++;
      }
      if(k == m){
        return i - m + 1;
      }
    }
    return -1;
  }

  /**
   * Reads chars until the pattern has been seen or the reader ends. On a match, the chars after it
   * are left unread, and the reader is not closed here.
   */
  public boolean find(Reader reader) throws IOException {
    char[] p = pattern;
    int m = p.length;
    int[] f = failure;
    int ch; char ch2;
    for(int k = 0; (ch = reader.read()) != -1;){
      if(ignoreCase){
        ch2 = Character.toUpperCase((char)ch);
      }
      else{
        ch2 = (char)ch;
      }
      while(k > 0 && p[k] != ch2){
        k = f[k-1];
      }
      if(p[k] == ch2){
        k++;
      }
      if(k == m){
        return true;
      }
    }
    return false;
  }

  public StringSearcher(String pattern, boolean ignoreCase) throws IllegalArgumentException {
    this(pattern.toCharArray(), ignoreCase);
  }

  public StringSearcher(char[] pattern, boolean ignoreCase) throws IllegalArgumentException {
    // An empty pattern is refused because the matching loops always read p[0].
    if(pattern.length == 0){
      throw new IllegalArgumentException(unscramble(""));
    }
    this.pattern = new char[pattern.length];
    System.arraycopy(pattern, 0, this.pattern, 0, pattern.length);
    this.ignoreCase = ignoreCase;
    // Pattern and text both go through Character.toUpperCase, so matching ignores case one char at
    // a time.
    if(ignoreCase){
      for(int i = 0; i < this.pattern.length; i++){
        this.pattern[i] = Character.toUpperCase(this.pattern[i]);
      }
    }
    buildFailure();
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
