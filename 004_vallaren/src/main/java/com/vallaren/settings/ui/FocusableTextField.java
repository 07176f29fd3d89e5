package com.vallaren.settings.ui;

import com.sun.java.swing.JTextField;

final class FocusableTextField extends JTextField {
  @Override
  public boolean isManagingFocus() {
    return true;
  }
}
