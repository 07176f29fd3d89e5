/*
 * Tests whether a character stream contains a fixed pattern, reading each character once with a
 * Knuth-Morris-Pratt prefix table. The constructor builds the table from the pattern, and contains
 * then walks a reader against it, so one matcher can be reused for many readers.
 */
package com.vallaren.rangemap;

import java.io.IOException;
import java.io.Reader;

public class PatternMatcher {

  // Builds the prefix (failure) table used for streaming substring search.
  private void buildFailure() {
    failure = new int[pattern.length];
    failure[0] = 0;
    // failure[i] is the length of the longest proper prefix of pattern[0..i] that is also its
    // suffix. For "abab" it is 0, 0, 1, 2, so a mismatch after matching m characters resumes at
    // failure[m-1] instead of restarting.
    for (int j = 0, i = 1; i<pattern.length; i++) {
      while (j>0 && pattern[j] != pattern[i]) {
        j = failure[j-1];
      }
      if (pattern[j] == pattern[i]) {
        j = j + 1;
      }
      failure[i] = j;
    }
  }
  public boolean contains(Reader reader)
  throws IOException {
    char ps[] = pattern;
    int ll = ps.length;
    int failure[] = this.failure;
    // m counts the pattern characters matched so far. Reading stops at the end of the first match,
    // leaving the reader just past it, or at the end of the stream.
    for (int m = 0; ; ) {
      int data;
      if ((data = reader.read()) == -1) {
        return false; 
      }
      while (m>0 && ps[m] != (char)data) {
        m = failure[m-1];
      }
      if (ps[m] == (char)data) {
        m = m + 1;
      }
      if (m==ll) {
        return true;
      }
    }
  }

  public PatternMatcher(char pattern[])
  throws IllegalArgumentException {
    // An empty pattern is rejected because buildFailure writes failure[0], which a zero-length
    // array cannot hold.
    if (pattern.length == 0)
      throw new IllegalArgumentException(decode(""));

    this.pattern = pattern;
    buildFailure();
  }

  public PatternMatcher(String s) 
   throws IllegalArgumentException {
    this(s.toCharArray());
  }
  
  private char[] pattern;
  private int[] failure;
  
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
