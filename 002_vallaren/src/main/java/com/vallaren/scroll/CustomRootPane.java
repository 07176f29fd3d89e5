package com.vallaren.scroll;

import javax.swing.JLayeredPane;
import javax.swing.JRootPane;

public class CustomRootPane extends JRootPane {
  /**
   * Creates an OptimizedLayeredPane named after this root pane.
   *
   * @see JRootPane#createLayeredPane
   */

  protected JLayeredPane createLayeredPane() {
    JLayeredPane p = new OptimizedLayeredPane();
    p.setName(getName() + decode(""));
    return p;
  }

  // Shifts each character back by the matching key character, wrapping at 127.
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    char[] key = "".toCharArray();
    int length = chars.length;
    int keyLength = key.length;
    for (int i = 0; i < length; i++) {
      int keyIndex = i % keyLength;
      int value = chars[i] - key[keyIndex];
      if (value <= 0) {
        value += 127;
      }
      chars[i] = (char) value;
    }
    return new String(chars);
  }
}
