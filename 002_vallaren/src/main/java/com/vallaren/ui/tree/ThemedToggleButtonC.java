/*
 * Flat toggle button whose six icon states and label are read from the MainFrame's icon registry
 * by decoded name when the button is constructed.
 */
package com.vallaren.ui.tree;

class ThemedToggleButtonC extends FlatToggleButton {
  private MainFrame skin;

  public ThemedToggleButtonC(MainFrame skin) {
    this.skin = skin;this.skin=skin;

    // Each setter gets its icon from a fresh MainFrame.getIconRegistry lookup.
    setIcon(MainFrame.getIconRegistry(skin).getIcon(decodeString("")));
    setDisabledIcon(MainFrame.getIconRegistry(skin).getIcon(decodeString("")));
    setDisabledSelectedIcon(MainFrame.getIconRegistry(skin).getIcon(decodeString("")));
    setSelectedIcon(MainFrame.getIconRegistry(skin).getIcon(decodeString("")));
    setPressedIcon(MainFrame.getIconRegistry(skin).getIcon(decodeString("")));
    setRolloverIcon(MainFrame.getIconRegistry(skin).getIcon(decodeString("")));
    setText(decodeString(""));
  }

  // Decodes a string by subtracting the key characters, wrapping below 1 by 127.
  private static String decodeString(String encoded) {
    char[] chars = encoded.toCharArray();
    char[] keyChars = "".toCharArray();

    int len = chars.length;
    int key = keyChars.length;

    for (int i = 0; i < len; i++) {
      int j = i % key;
      // With a two-character key, positions 0, 2, 4 use key character 0. For example, a code of 1
      // minus a key code of 30 gives -29, which wraps to 98.
      int k = chars[i] - keyChars[j];
      if (k <= 0) {
        k = 127 + k;
      }
      chars[i] = ((char)k);
    }

    return new String(chars);
  }
}
