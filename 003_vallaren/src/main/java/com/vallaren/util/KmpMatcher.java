package com.vallaren.util;

import java.io.IOException;
import java.io.Reader;

/** Implements the Knuth-Morris-Pratt search algorithm for finding a
 * pattern in a string quickly. */
public class KmpMatcher {

  private char[] pattern;
  private int[] failure;

  /* This precomputes the failure table for this initialized pattern.  */
  private void buildFailure() {
    failure = new int[pattern.length];

    failure[0] = 0;
    for (int i = 1, j = failure[0]; i < pattern.length; i++) {
      while ((j > 0) && (pattern[j] != pattern[i])) {
        j = failure[j - 1];
      }
      failure[i] = j = pattern[j] == pattern[i] ? j + 1 : j;
    }
  }

  /**
   * Returns the index of the pattern in the string, or -1 if pattern is not found.
   * The pattern is the value with which this class was initialized.
   */
  public int indexOf(String string, int start, int length) {
    char[] myPattern = pattern;
    final int m = myPattern.length;
    int[] myFailure = failure;
    int i, j = 0;

    for (i = start; i < start + length; i++) {
      final char cursor = string.charAt(i);
      while ((j > 0) && (myPattern[j] != cursor)) {
        j = myFailure[j - 1];
      }
      j = myPattern[j] == cursor ? j + 1 : j;
      if (j == m) {
        return i - m + 1;
      }
    }
    return -1;
  }

  /**
   * Returns the index of the pattern in the string, or -1 if pattern is not found.
   * The pattern is the value with which this class was initialized.
   */
  public int indexOf(char[] string, int start, int length) {
    char[] myPattern = pattern;
    final int m = myPattern.length;
    int[] myFailure = failure;
    int i, j = 0;

    for (i = start; i < start + length; i++) {
      final char cursor = string[i];
      while ((j > 0) && (myPattern[j] != cursor)) {
        j = myFailure[j - 1];
      }
      j = myPattern[j] == cursor ? j + 1 : j;
      if (j == m) {
        return i - m + 1;
      }
    }
    return -1;
  }

  /** Returns true if the pattern is found in the reader. */
  public boolean find(Reader in) throws IOException {
    final char[] myPattern = pattern;
    final int m = myPattern.length;
    final int[] myFailure = failure;
    int j = 0;
    for (int i = 0; (i = in.read()) != -1;) {
      while ((j > 0) && (myPattern[j] != i)) {
        j = myFailure[j-1];
      }
      j = (myPattern[j] == i) ? j + 1 : j;
      if (j == m) {
        return true;
      }
    }
    return false;
  }

  /**
   * Constructor takes a string to be searched for later.
   * This string is turned into a character array for matching.
   */
  public KmpMatcher(String pat)  throws IllegalArgumentException {
    this(pat.toCharArray());
  }

  /**
   * Constructor takes a pattern to be searched for later. Throws an
   * IllegalArgumentException if pattern length is zero long.
   */
  public KmpMatcher(char[] pat)  throws IllegalArgumentException {
    if (pat.length == 0) {
      throw new IllegalArgumentException(decodeText(""));
    }
    pattern = pat;
    buildFailure();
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
