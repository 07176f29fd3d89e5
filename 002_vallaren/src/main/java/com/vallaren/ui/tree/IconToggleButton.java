/*
 * Toolbar button that registers itself in the owner's button map under its name and takes its
 * icons from the owner's icon registry. It builds an icon base from a prefix plus iconName. The
 * selected, pressed and rollover states use that base, while the normal and disabled states use
 * the base with a suffix added. The button starts disabled. The second constructor then installs
 * an Action, and Swing applies the Action's own properties, such as its enabled state, to the
 * button.
 */
package com.vallaren.ui.tree;

import com.vallaren.scroll.ActionButton;
import javax.swing.AbstractButton;
import javax.swing.Action;

class IconToggleButton extends ActionButton {
    private MainFrame owner;

    public IconToggleButton(final MainFrame owner, final String name, final String iconName) {
        super(name);
        this.owner = owner;
        this.owner = owner;
        final String iconBase = new StringBuffer(shiftChars("")).append(iconName).toString();
        // The values 0 and 3 are SwingConstants.CENTER and BOTTOM, so the label is centred below
        // the icon.
        this.setHorizontalTextPosition(0);
        this.setVerticalTextPosition(3);
        MainFrame.getButtonMap(owner).put(name, this);
        this.setIcon(MainFrame.getIconRegistry(owner).getIcon(new StringBuffer(String.valueOf(iconBase)).append(shiftChars("")).toString()));
        this.setSelectedIcon(MainFrame.getIconRegistry(owner).getIcon(iconBase));
        this.setPressedIcon(MainFrame.getIconRegistry(owner).getIcon(iconBase));
        this.setRolloverIcon(MainFrame.getIconRegistry(owner).getIcon(iconBase));
        this.setDisabledIcon(MainFrame.getIconRegistry(owner).getIcon(new StringBuffer(String.valueOf(iconBase)).append(shiftChars("")).toString()));
        // The button stays disabled until something enables it, for example an Action set by the
        // second constructor.
        this.setEnabled(false);
    }

    public IconToggleButton(final MainFrame frame, final String title, final String iconPath, final Action action) {
        this(frame, title, iconPath);
        this.setAction(action);
    }

    // Decodes a string by subtracting the key characters, wrapping into the 1..127 range.
    private static String shiftChars(final String value) {
        final char[] chars = value.toCharArray();
        final char[] key = "".toCharArray();
        for (int length = chars.length, keyLength = key.length, i = 0; i < length; ++i) {
            final int keyIndex = i % keyLength;
            int shifted = chars[i] - key[keyIndex];
            if (shifted <= 0) {
                shifted += 127;
            }
            chars[i] = (char)shifted;
        }
        return new String(chars);
    }
}
