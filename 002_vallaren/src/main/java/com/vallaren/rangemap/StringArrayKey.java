/*
 * Hashable key made of an ordered array of strings, built from tokenized text or an object array,
 * with element-wise equality. hashCode reads at most three elements, so its cost does not grow
 * with key length.
 */
package com.vallaren.rangemap;

import java.util.StringTokenizer;

public class StringArrayKey {

  private String parts[];

  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj instanceof StringArrayKey) {
      String target[] = ((StringArrayKey) obj).parts;
      if (parts.length != target.length) {
        return false;
      }
      for (int i = parts.length - 1; i >= 0; i--) {
        if (!parts[i].equals(target[i]))
          return false;
      }
      return true;
    }
    return false;
  }

  public String[] toArray() {
    String stringarray[] = new String[parts.length];
    System.arraycopy(parts, 0, stringarray, 0, parts.length);
    return stringarray;
  }

  public int hashCode() {
    switch (parts.length) {
    case 0:
      return 0;

    case 1:
      return parts[0].hashCode();

    case 2:
      return parts[0].hashCode() ^ parts[1].hashCode();

    }
    // For three or more parts, the hash XORs the first, middle and last parts; length 5 uses
    // indexes 0, 2 and 4. Keys that differ only elsewhere share a hash, but equals still tells
    // them apart.
    return parts[0].hashCode() ^ parts[parts.length / 2].hashCode()
        ^ parts[parts.length - 1].hashCode();
  }

  private StringArrayKey(StringTokenizer stringtokenizer) {
    parts = new String[stringtokenizer.countTokens()];
    for (int i = 0; i < parts.length; i++) {
      parts[i] = stringtokenizer.nextToken();
    }
  }

  public StringArrayKey(Object[] objectarray) {
    parts = new String[objectarray.length];
    // Copying into a String array throws ArrayStoreException if any element is not a String.
    System.arraycopy(objectarray, 0, parts, 0, objectarray.length);
  }

  public StringArrayKey(String s, String s1) {
    this(new StringTokenizer(s, s1));
  }

  public StringArrayKey(String s) {
    // Splits on StringTokenizer's default whitespace delimiters. Empty or all-blank text gives a
    // zero-length key that hashes to 0.
    this(new StringTokenizer(s));
  }
}
