/*
 * Renders each completion entry of a JList as one panel holding two IconLabels placed by a
 * SplitLayout: a main label with an icon chosen by the entry's kind and its name, and an italic
 * side label with its type name. One panel instance serves every cell, so each call to
 * getListCellRendererComponent resets the font, text and colours before returning the same panel.
 * Icons are fetched on every call from the icon library of the owning popup's frame.
 */
package com.vallaren.ui.dialog;

import com.vallaren.frame.CompletionItem;
import com.vallaren.rangemap.IntegrityException;
import com.vallaren.ui.IconLabel;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

class ListItemRenderer extends JPanel implements ListCellRenderer
{
  private IconLabel label;
  private IconLabel subLabel;
  private Font plainFont;
  private Font boldFont;
  private final CompletionPopup owner;
  
  /**
   * Package-level accessors that let other code read the two labels of a renderer without exposing
   * the fields.
   */
  static IconLabel getSubLabel(final ListItemRenderer item) {
    return item.subLabel;
  }
  
  static IconLabel getLabel(final ListItemRenderer item) {
    return item.label;
  }
  
  @Override
  public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
    // The cast is unchecked, so the list model must hold only CompletionItem values or this throws
    // ClassCastException.
    final CompletionItem item = (CompletionItem)value;
    // The font goes back to plain first because the keyword branch switches to bold and the shared
    // panel would otherwise keep bold for later rows.
    this.label.setFont(this.plainFont);
    // The kind checks run in this order and the first match wins, so an entry reporting more than
    // one kind is drawn by the earliest branch.
    if (item.isPackage()) {
      final Icon icon = CompletionPopup.getFrame(this.owner).getIconLibrary().getIcon(decode(""));
      this.label.setIconText(icon, item.getName());
    }
    else if (item.isClass()) {
      final Icon icon = CompletionPopup.getFrame(this.owner).getIconLibrary().getIcon(decode(""));
      this.label.setIconText(icon, item.getName());
    }
    else if (item.isMethod()) {
      Icon icon;
      if (item.isStatic()) {
        icon = CompletionPopup.getFrame(this.owner).getIconLibrary().getIcon(decode(""));
      }
      else {
        icon = CompletionPopup.getFrame(this.owner).getIconLibrary().getIcon(decode(""));
      }
      // Methods and constructors with arguments get a different suffix after the name than those
      // without.
      if (item.hasArgs()) {
        this.label.setIconText(icon, String.valueOf(item.getName()) + decode(""));
      }
      else {
        this.label.setIconText(icon, String.valueOf(item.getName()) + "");
      }
    }
    else if (item.isField()) {
      Icon icon;
      if (item.isStatic()) {
        icon = CompletionPopup.getFrame(this.owner).getIconLibrary().getIcon(decode(""));
      }
      else {
        icon = CompletionPopup.getFrame(this.owner).getIconLibrary().getIcon(decode(""));
      }
      this.label.setIconText(icon, item.getName());
    }
    else if (item.isConstructor()) {
      final Icon icon = CompletionPopup.getFrame(this.owner).getIconLibrary().getIcon(decode(""));
      if (item.hasArgs()) {
        this.label.setIconText(icon, String.valueOf(item.getName()) + decode(""));
      }
      else {
        this.label.setIconText(icon, String.valueOf(item.getName()) + "");
      }
    }
    else if (item.isKeyword()) {
      final Icon icon = CompletionPopup.getFrame(this.owner).getIconLibrary().getIcon(decode(""));
      this.label.setIconText(icon, item.getName());
      this.label.setFont(this.boldFont);
    }
    else {
      // An entry of no known kind gets neither icon nor text.
      this.label.setIconText(null, null);
    }
    // The side label shows a type name only for classes, methods, fields and unmatched kinds, and
    // it is blanked for packages, constructors and keywords.
    if (!item.isPackage() && !item.isConstructor() && !item.isKeyword()) {
      try {
        this.subLabel.setIconText(null, item.getTypeName());
      }
      catch (IntegrityException e) {
        this.subLabel.setIconText(null, decode(""));
      }
    }
    else {
      this.subLabel.setIconText(null, null);
    }
    // Both branches set every colour and the clip flag, because the reused panel still carries the
    // values of the row drawn before.
    if (isSelected) {
      this.label.setForeground(Color.white);
      this.label.setClipLeft(true);
      this.subLabel.setForeground(Color.white);
      this.setBackground(Color.blue.darker());
    }
    else {
      this.label.setForeground(Color.black);
      this.label.setClipLeft(false);
      this.subLabel.setForeground(Color.black);
      this.setBackground(Color.white);
    }
    return this;
  }
  
  /**
   * Font style 0 is plain, 1 bold and 2 italic, all at size 12; the two labels are added in order
   * so that SplitLayout gets the main label first.
   */
  public ListItemRenderer(final CompletionPopup owner) {
    super();
    this.owner = owner;
    this.plainFont = new Font(decode(""), 0, 12);
    this.boldFont = new Font(decode(""), 1, 12);
    this.setDoubleBuffered(false);
    this.setBackground(Color.white);
    this.setLayout(new SplitLayout(this));
    this.label = new IconLabel();
    this.label.setBackground(Color.white);
    this.add(this.label);
    this.subLabel = new IconLabel(new Font(decode(""), 2, 12), 0);
    this.subLabel.setTextPadding(5);
    this.add(this.subLabel);
  }
  
  /** Decodes an encoded string literal. */
  private static String decode(final String s) {
    final char[] chars = s.toCharArray();
    final char[] key = "".toCharArray();
    final int length = chars.length;
    final int keyLength = key.length;
    for (int i = 0; i < length; i++) {
      final int keyIndex = i % keyLength;
      // Each character is lowered by the key character at the same position modulo the key length;
      // a result of zero or below is lifted by 127, so 98 minus 99 gives -1 and then 126.
      int value = chars[i] - key[keyIndex];
      if (value <= 0) {
        value += 127;
      }
      chars[i] = (char) value;
    }
    return new String(chars);
  }
}
