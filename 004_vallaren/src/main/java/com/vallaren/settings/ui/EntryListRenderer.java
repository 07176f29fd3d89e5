/*
 * Cell renderer that shows each list value as plain text in one shared IconLabel without an icon.
 * Selected rows are white on dark blue with the background painted; other rows are black, with
 * background painting turned off.
 */
package com.vallaren.settings.ui;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

class EntryListRenderer extends com.vallaren.ui.IconLabel implements ListCellRenderer {

  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    // Values must be Strings; anything else throws ClassCastException here.
    String text = (String)value;
    setIconText(null, text);
    if(isSelected) {
      setForeground(Color.white);
      setBackground(Color.blue.darker());
      setPaintBackground(true);
    }
    else {
      setForeground(Color.black);
      setBackground(Color.white);
      setPaintBackground(false);
    }
    // The same component is returned for every cell, so each call must reset all colors, which
    // both branches do.
    return this;
  }
  public EntryListRenderer(EntryEditorPanel owner) {
    // The font family name comes from decodeString, set in a 12-point plain style.
    super(new Font(decodeString(""), Font.PLAIN, 12), 0);
    this.owner = owner;
    setClipLeft(false);
  }
  /**
   * Decodes by subtracting the key character at i mod key length from each character, adding 127
   * when the difference is zero or less.
   */
  private static String decodeString(String ss) {
    char[] c = ss.toCharArray();
    char[] k = decodeKey.toCharArray();
    int x = c.length;
    for (int i = 0; i < x; i++) {
      int d = c[i] - k[i % k.length];
      if (d <= 0)
        d += 127;
      c[i] = (char)d;
    }
    String outs = new String(c);
    return outs;
  }
  private final EntryEditorPanel owner;
  private static final String decodeKey = "";
}
