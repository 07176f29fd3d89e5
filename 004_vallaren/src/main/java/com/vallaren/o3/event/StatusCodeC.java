package com.vallaren.o3.event;

public class StatusCodeC extends Range {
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
  // The range of the name this node stands for (the node's own start and end).
  public Range getRange() {
    return this;
  }
}
