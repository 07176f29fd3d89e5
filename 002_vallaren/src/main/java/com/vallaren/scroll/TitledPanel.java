/*
 * An abstract panel, laid out by PairLayout, that holds a title label inside an etched border plus
 * one swappable content component. The constructor builds the label and then calls initialize. At
 * that point a subclass's own field initializers have not yet run. So initialize cannot rely on
 * them.
 */
package com.vallaren.scroll;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import java.awt.Color;
import java.awt.Font;

public abstract class TitledPanel extends JPanel {

  /**
   * Returning true makes revalidation stop at this panel, so changes inside it do not relay out
   * the enclosing window.
   */
  public boolean isValidateRoot() {
    return true;
  }

  static int defaultGap = 5;
  JComponent content;
  JLabel titleLabel;

  protected TitledPanel() {
    setLayout(new PairLayout(this));
    setOpaque(true);
    setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
    titleLabel = new JLabel();
    titleLabel.setFont(new Font(decode(""), Font.PLAIN, 12));
    titleLabel.setBorder(
      BorderFactory.createCompoundBorder(
        new EtchedBorder(
          1, Color.white, Color.darkGray),
        BorderFactory.createEmptyBorder(0, 2, 0, 0)
        )
      );

    add(titleLabel);
    initialize();
  }

  public abstract void initialize();

  /**
   * Passing null removes the current content without a replacement; passing the current component
   * does nothing.
   */
  public void setContent(JComponent c) {
    if (c != content) {
      if (content != null) {
        remove(content);
      }
      if (c != null) {
        add(c);
      }
      content = c;
      revalidate();
      repaint();
    }
  }

  public void setTitle(String s) {
    // Skips all work when the text is unchanged. A null argument never equals the current text, so
    // it clears the label.
    if (!titleLabel.getText().equals(s)) {
      titleLabel.setText(s);
      titleLabel.invalidate();
      revalidate();
      repaint();
    }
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
