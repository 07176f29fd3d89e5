package com.vallaren.ui.tree;

import javax.swing.JRadioButtonMenuItem;
import javax.swing.LookAndFeel;

class LookAndFeelMenuItem3 extends JRadioButtonMenuItem {
    String className;
    String displayName;
    private final ThemeMenu owner;

    LookAndFeelMenuItem3(ThemeMenu owner, String displayName, String className) {
        super((new StringBuffer()).append(displayName).append(decodeText("")).toString());
        this.owner = owner;
        this.displayName = displayName;
        this.className = className;

        boolean supported;
        try {
            LookAndFeel lookAndFeel = (LookAndFeel)Class.forName(className).newInstance();
            supported = lookAndFeel.isSupportedLookAndFeel();
        } catch (Exception e) {
            supported = false;
        }

        this.setEnabled(supported);
    }

    // Subtracts the key from each character, wrapping results that drop to zero or below.
    private static String decodeText(String data) {
        char[] dataChars = data.toCharArray();
        char[] keyChars = "".toCharArray();
        int dataLength = dataChars.length;
        int keyLength = keyChars.length;
        for (int i = 0; i < dataLength; i++) {
            int keyIndex = i % keyLength;
            int decodedChar = dataChars[i] - keyChars[keyIndex];
            if (decodedChar <= 0) {
                decodedChar += 127;
            }
            dataChars[i] = (char) decodedChar;
        }
        return new String(dataChars);
    }
}
