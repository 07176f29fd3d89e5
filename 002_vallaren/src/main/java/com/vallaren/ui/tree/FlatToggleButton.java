package com.vallaren.ui.tree;

import javax.swing.ButtonModel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

class FlatToggleButton extends JToggleButton {
  public FlatToggleButton() {
    setHorizontalTextPosition(SwingConstants.CENTER);
    setVerticalTextPosition(SwingConstants.BOTTOM);
    setBorderPainted(false);
    setRolloverEnabled(true);
    setRequestFocusEnabled(false);
  }

  public boolean isFocusTraversable() {
    return false;
  }

  public void setModel(ButtonModel model) {
    super.setModel(model);
    if (model != null) {
      model.addChangeListener(new ButtonStateListener(this));
    }
  }

  // After a UI change, show the border again when the button is selected
  // and its UI is of the class looked up through MainFrame.
  public void updateUI() {
    super.updateUI();
    Class toggleButtonClass = MainFrame.classRef != null ? MainFrame.classRef : (MainFrame.classRef = MainFrame.loadClass(decodeString("")));
    if (getUI().getClass() == toggleButtonClass && getModel().isSelected()) {
      setBorderPainted(true);
    }
  }

  // Decodes a string by subtracting the key characters, wrapping below 1 by 127.
  private static String decodeString(String encoded) {
    char[] chars = encoded.toCharArray();
    char[] keyChars = "".toCharArray();

    int len = chars.length;
    int key = keyChars.length;

    for (int i = 0; i < len; i++) {
      int j = i % key;
      int k = chars[i] - keyChars[j];
      if (k <= 0) {
        k = 127 + k;
      }
      chars[i] = ((char)k);
    }

    return new String(chars);
  }
}
