/*
 * An abstract panel that stacks a title label above one content component, arranged by a
 * SplitLayout. The title gets a compound border and a plain 12 point font, and setTitle updates it
 * only when the text changes. setContent swaps the content component. Subclasses supply
 * updateContent, which the constructor calls after the title is added.
 */
package com.vallaren.ui;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import java.awt.Color;
import java.awt.Font;

/**
 * A panel with a title label and a single content component.
 */
public abstract class TitledPanel
    extends JPanel {
    static int gap = 5;
    JComponent content = null;
    JLabel titleLabel;

    /**
     * Returning true keeps revalidate calls from the title or content inside this panel.
     */
    public boolean isValidateRoot() {
        return true;
    }
    public abstract void updateContent();

    /**
     * Identity comparison; setting the same component does nothing, and passing null only removes
     * the current content.
     */
    public void setContent(final JComponent c) {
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

    /**
     * updateContent is called from this constructor, so a subclass implementation runs before the
     * subclass's field initializers and constructor body.
     */
    protected TitledPanel() {
        super();
        setLayout(new SplitLayout(this));
        setOpaque(true);
        setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
        titleLabel = new JLabel();
        titleLabel.setFont(new Font(decodeString(""),
                                    Font.PLAIN, 12));
        // Inside the outer border, the empty border adds 2 pixels above and below the text and 5
        // pixels on its left.
        titleLabel.setBorder(BorderFactory.createCompoundBorder(new BevelBorder(1,
            Color.white, Color.darkGray), BorderFactory.createEmptyBorder(2, 5, 2, 0)));
        add(titleLabel);
        updateContent();
    }

    public void setTitle(final String t) {
        // The title is only updated when the text differs, which avoids needless layout and
        // repaint.
        if (!titleLabel.getText().equals(t)) {
            titleLabel.setText(t);
            // The label is invalidated so its preferred size is worked out again for the new text
            // before revalidate lays out the panel.
            titleLabel.invalidate(); 
            revalidate();
            repaint();
        }
    }
    // Shifts each character back by the matching key character, wrapping at 127
    private static String decodeString(String encoded)  {
      char[] chars = encoded.toCharArray();
      char[] key = "".toCharArray();
      for(int n = 0,len = chars.length,len2=key.length; n < len; n++) {
       int value = chars[n]-key[n%len2];
       if(value<=0) value += 127;
       chars[n] = (char)value;
      }
      return new String(chars);
    }
}
