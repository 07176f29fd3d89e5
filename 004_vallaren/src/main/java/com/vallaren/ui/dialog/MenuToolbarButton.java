/*
 * A toolbar button for the application context. Its icon key is built from a fixed prefix plus a
 * suffix, and it may have an Action bound after setup.
 */
package com.vallaren.ui.dialog;

import com.vallaren.ui.ActionButton;
import com.vallaren.ui.BevelBorder;
import javax.swing.Action;
import javax.swing.BorderFactory;

import java.awt.Color;

class MenuToolbarButton extends ActionButton {

    public MenuToolbarButton(AppContext mainframe, String s, String s1, Action action) {
        // Delegates to the three-argument constructor, then binds the action, so the action's
        // properties are applied over the icon set there.
        this(mainframe, s, s1);
        setAction(action);
    }

    public MenuToolbarButton(AppContext mainframe, String s, String s1) {
        owner = mainframe;
        // The icon key is the string returned by shiftChars with s1 appended. No tooltip is set in
        // this constructor.
        String s2 = new StringBuffer(shiftChars("")).append(s1).toString();
        setBorderPainted(false);
        setRolloverEnabled(true);
        setRequestFocusEnabled(false);
        setIcon(AppContext.icons(mainframe).getIcon(s2));
        setModel(model);
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(2, 1, 2, 1), BorderFactory.createCompoundBorder(new BevelBorder(0, Color.white, Color.darkGray), BorderFactory.createEmptyBorder(2, 3, 2, 3))));
    }

    private final AppContext owner;

    // Decodes a string by subtracting a repeating key from each character.
    private static String shiftChars(String s) {
        char[] a = s.toCharArray();
        char[] b = "".toCharArray();
        for (int i = 0, len = a.length, len2 = b.length; i < len; i++) {
            int c = a[i] - b[i % len2];
            if (c <= 0) {
                c += 127;
            }
            a[i] = (char) c;
        }
        return new String(a);
    }
}
