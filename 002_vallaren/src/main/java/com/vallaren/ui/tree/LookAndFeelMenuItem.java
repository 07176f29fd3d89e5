/*
 * A radio menu item for one look-and-feel class. Its label is the display name plus a decoded
 * suffix. It is enabled only if the named class loads, instantiates with no arguments and reports
 * itself supported.
 */
package com.vallaren.ui.tree;

import javax.swing.JRadioButtonMenuItem;
import javax.swing.LookAndFeel;

class LookAndFeelMenuItem extends JRadioButtonMenuItem {
    LookAndFeelMenuItem(ModeMenu owner, String displayName, String className) {
        super(new StringBuffer(String.valueOf(displayName)).append(
            decode("")
        ).toString());

        this.owner = owner;

        this.displayName = displayName;
        this.className = className;

        boolean enabled;

        // Any exception, such as a missing class, a class that is not a LookAndFeel, or one that
        // cannot be instantiated, disables the item instead of propagating.
        try {
            Class lnf = Class.forName(className);
            enabled = ((LookAndFeel)lnf.newInstance()).isSupportedLookAndFeel();
        } catch(Exception x) {
            enabled = false;
        }
        setEnabled(enabled);
    }

    /**
     * Package-visible and kept exactly as passed to the constructor.
     */
    String className;
    String displayName;
    private ModeMenu owner;

    // Reverses the character shift applied with the key string
    private static String decode(String text) {
        int i, j;
        char ac1[] = text.toCharArray();
        char ac2[] = ("").toCharArray();
        for (i = 0, j = 0; i < ac1.length; i++, j = (j + 1) % ac2.length) {
            int k = ac1[i] - ac2[j];
            if (k <= 0)
                k += 127;
            ac1[i] = (char) k;
        }

        return new String(ac1);
    }
}
