package com.vallaren.o3.event;

public class StatusCodeG extends Range {
  private int code;

  public String toString() {
    return shiftChars("") + code;
  }

  private static String shiftChars(String input) {
    char[] letters = input.toCharArray();
    char[] shifts = "".toCharArray();
   
    for (int i = 0, n = letters.length, s = shifts.length; i < n; i++) {
      int r = i % s;
      int l = letters[i];
      l -= shifts[r];
      if (l <= 0) {
        l += 127;
      }
      letters[i] = (char) l;
    }
   
    return new String(letters);
  }
  // The class body this node stands for, from its opening to its closing brace; the node's own
  // start and end are those of its name.
  private Range span = new Range();
  public Range getSpan() {
    return span;
  }
}
