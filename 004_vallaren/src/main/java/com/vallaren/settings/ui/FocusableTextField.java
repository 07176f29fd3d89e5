/*
 * Text field whose isManagingFocus override always reports true, so it claims focus handling for
 * itself.
 */
package com.vallaren.settings.ui;

import javax.swing.JTextField;

final class FocusableTextField extends JTextField {
  @Override
  public boolean isManagingFocus() {
    return true;
  }
}
