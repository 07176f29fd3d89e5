/*
 * Renders each combo entry as one row, with a type icon and name on the left and a status icon
 * pushed to the right. A document entry gets an icon chosen by its resource type and name suffixes
 * for a missing file, read-only state and a dirty view. Its status icon comes from the document
 * manager. Any other object shows a message icon with text chosen by the dual view's active index.
 * One instance is reconfigured and returned for every cell, so each branch resets the fields it
 * uses.
 */
package com.vallaren.ui.dialog;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.ui.IconLabel;
import com.vallaren.ui.IconPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

class ComboItemRenderer extends JPanel implements ListCellRenderer {

  private IconPanel statusIcon;
  private final ComboEditorPanel owner;

  public Component getListCellRendererComponent(JList list, Object object, int i,
                                                boolean isSelected, boolean hasFocus) {

    IconLibrary library = ComboEditorPanel.getContext(owner).getIconLibrary();

    if (object instanceof AbstractResource) {

      AbstractResource entry = (AbstractResource) object;
      Icon icon = null;

      // Types 4 to 8 each have their own icon; every other type uses the default one.
      switch (entry.getResourceType()) {
        case 4: {
          icon = library.getIcon(unscramble(  "")); break;
        }
        case 5: {
          icon = library.getIcon(unscramble( "")); break;
        }
        case 6: {
          icon = library.getIcon(unscramble( "")); break;
        }
        case 7: {
          icon = library.getIcon(unscramble( "")); break;
        }
        case 8: {
          icon = library.getIcon(unscramble( "")); break;
        }
        default: {
          icon = library.getIcon(unscramble( "")); break;
        }
      }

      String name = entry.getName();
      if (!entry.exists()) {
        name = name + unscramble( "");
      }
      // Read-only state is looked up by the entry's index in the document manager.
      if (ComboEditorPanel.getContext(owner).getDocumentManager().
          isReadOnly(ComboEditorPanel.getContext(owner).getDocumentManager().indexOfFile(entry))) {
        name = name + unscramble( "");
      }
      // The entry's content accessor must be a BaseConsoleView, or this cast throws
      // ClassCastException.
      if (((BaseConsoleView) entry.getContentAccessor()).isDirty()) {
        name = name + "";
      }

      Icon statusIcon2 = null;
      int index = owner.getItems().indexOfFile(entry);
      // A status other than 1 to 3 leaves statusIcon2 null, which clears the icon left over from a
      // previous row.
      switch (owner.getItems().getStatus(index)) {
        case 1: {
          statusIcon2 = library.getIcon(unscramble( "")); break;
        }
        case 2: {
          statusIcon2 = library.getIcon(unscramble( "")); break;
        }
        case 3: {
          statusIcon2 = library.getIcon(unscramble( "")); break;
        }
      }
      statusIcon.setIcon(statusIcon2);
      textLabel.setIconText(icon, name);

    } else {

      Icon msgIcon = library.getIcon(unscramble( ""));

      switch(ComboEditorPanel.getContext(owner).getDualView().getActiveIndex() ) {
        case 0 : {
          textLabel.setIconText(msgIcon, unscramble( "")); break;
        }
        case 1 : {
          textLabel.setIconText(msgIcon, unscramble( "")); break;
        }
        case 2 : {
          textLabel.setIconText(msgIcon, unscramble( "")); break;
        }
        case 3: {
          textLabel.setIconText(msgIcon, unscramble( "")); break;
        }
      }

      // Clears the status icon so a previous document row's icon does not carry over.
      statusIcon.setIcon(null);
    }

    // Selected rows are white on dark blue, and the text label paints its own background only
    // then.
    if (isSelected) {
      setForeground(Color.white);
      setBackground(Color.blue.darker());
      textLabel.setPaintBackground(true);
    } else {
      setForeground(Color.black);
      setBackground(Color.white);
      textLabel.setPaintBackground(false);
    }

    // Swing passes -1 when it renders the combo's closed display rather than a popup row, so only
    // that display turns bold while the owner is focused.
    if (i == -1 && ComboEditorPanel.isFocused(owner)) {
      textLabel.setFont(new Font(unscramble( ""), Font.BOLD, 12));
    } else {
      textLabel.setFont(new Font(unscramble( ""), Font.PLAIN, 12));
    }

    return this;
  }  // public Component getListCellRendererComponent(JList list, Object object, int i,

  private IconLabel textLabel;

  public ComboItemRenderer(ComboEditorPanel owner) {

    this.owner = owner;

    textLabel = new IconLabel();
    textLabel.setClipLeft(true);
    statusIcon = new IconPanel();

    // The glue pushes the status icon to the right edge. The strut keeps 30 pixels clear after it.
    setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    add(textLabel);
    add(Box.createHorizontalGlue());
    add(statusIcon);
    add(Box.createHorizontalStrut(30));

    setBorder( BorderFactory.createEmptyBorder(2, 0, 0, 0) );
  }

  /**
   * Validates first so the children are laid out for the icons and text just set before painting.
   */
  public void paint(Graphics g) {
    validate();
    super.paint(g);
  }

  // shifts each char back by the matching key char, wrapping into 1..127
  private static String unscramble(String s) {
    char[] chars = s.toCharArray();
    char[] key = "".toCharArray();
    int length = chars.length;
    int keyLength = key.length;
    for (int i = 0; i < length; i++) {
      int keyIndex = i % keyLength;
      int c = chars[i] - key[keyIndex];
      if (c <= 0) {
        c += 127;
      }
      chars[i] = (char) c;
    }
    return new String(chars);
  }
}
