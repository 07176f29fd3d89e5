/*
 * Turns specific event callbacks into calls on the inherited onEvent overloads, each paired with a
 * string built by shiftChars; most drop the stack argument and use the two-argument form, while
 * onFault and onNote pass it on to the three-argument form. The inherited overloads are empty, so
 * nothing is observed unless a subclass overrides them.
 */
package com.vallaren.o3.event;

public class EventListenerAdapter extends EventAdapter {
  public void onOpen(SourceLocation code) {
    onEvent(code, shiftChars(""));
  }

  public void onRead(SourceLocation code, SourceLocation stack) {
    onEvent(code, shiftChars(""));
  }

  public void onWrite(SourceLocation code, SourceLocation stack) {
    onEvent(code, shiftChars(""));
  }

  public void onSeek(SourceLocation code, SourceLocation stack) {
    onEvent(code, shiftChars(""));
  }

  public void onClose(SourceLocation code, SourceLocation stack) {
    onEvent(code, shiftChars(""));
  }

  public void onStep(SourceLocation code, SourceLocation stack) {
    onEvent(code, shiftChars(""));
  }

  public void onBreak(SourceLocation code, SourceLocation stack) {
    onEvent(code, shiftChars(""));
  }

  public void onResume(SourceLocation code, SourceLocation stack) {
    onEvent(code, shiftChars(""));
  }

  public void onPause(SourceLocation code, SourceLocation stack) {
    onEvent(code, shiftChars(""));
  }

  public void onFault(SourceLocation code, SourceLocation stack) {
    onEvent(code, stack, shiftChars(""));
  }

  public void onNote(SourceLocation code, SourceLocation stack, String text) {
    // Only here does caller text reach the message, set between two shifted strings.
    onEvent(code, stack, shiftChars("") + text + shiftChars(""));
  }

  /**
   * Lowers each character by the shift character at the same index modulo the shift length, adding
   * 127 when the result is zero or less; e.g. 97 minus 100 is -3, which becomes 124.
   */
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
}
