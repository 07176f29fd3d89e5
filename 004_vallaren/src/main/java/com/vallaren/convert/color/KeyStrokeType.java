/*
 * Converts Swing KeyStroke objects to and from text in two forms: one carries a typed character,
 * and the other carries a numeric key code and modifier mask. Each form has a press variant and a
 * release variant, so parse checks four prefixes in turn. An upper-cased copy is used only for the
 * prefix and suffix tests, while characters and numbers are read from the original string. The
 * character forms require an exact length, and the code forms pass the text between the prefix and
 * the final character to parseKeyStroke.
 */
package com.vallaren.convert.color;

import javax.swing.KeyStroke;

import java.util.StringTokenizer;
import java.awt.event.KeyEvent;

public class KeyStrokeType implements ValueType {
    public static final KeyStrokeType INSTANCE = new KeyStrokeType();
    protected KeyStrokeType() {}
    public String getTypeName() {
        return decodeText("");
    }
    public boolean isValid(Object value) {
        return value instanceof KeyStroke;
    }
    public Object defaultValue() {
        // The default is a stroke with an undefined key code and no modifiers.
        return KeyStroke.getKeyStroke(KeyEvent.VK_UNDEFINED, 0);
    }
    /**
     * Splits the inner text and uses only the first two tokens, the key code and then the modifier
     * mask, each parsed as a decimal int. Extra tokens are ignored, and a missing or non-numeric
     * token raises FormatException naming the offending text.
     */
    private KeyStroke parseKeyStroke(String str, boolean onKeyRelease)
        throws FormatException
    {
        StringTokenizer tok = new StringTokenizer(str, "");
        int keyCode;
        int modifier;
        if (!tok.hasMoreTokens()) {
            throw new FormatException(str + decodeText(""));
        }
        String keyCodeString = tok.nextToken();
        try {
            keyCode = Integer.parseInt(keyCodeString);
        } catch (NumberFormatException nfe) {
            throw new FormatException(keyCodeString + decodeText(""));
        }
        if (!tok.hasMoreTokens()) {
            throw new FormatException(str + decodeText(""));
        }
        String modifierString = tok.nextToken();
        try {
            modifier = Integer.parseInt(modifierString);
        } catch (NumberFormatException nfe) {
            throw new FormatException(modifierString + decodeText(""));
        }
        return KeyStroke.getKeyStroke(keyCode, modifier, onKeyRelease);
    }

    public String format(Object value) {
        KeyStroke ks = ((KeyStroke)value);
        char chr = ks.getKeyChar();
        // A nonzero key char selects the character form; otherwise the key code and modifier mask
        // are written out.
        if (chr != '\0') {
            if (ks.isOnKeyRelease()) {
                return new StringBuffer(decodeText("")).append(ks.getKeyChar()).append("").toString();
            } else {
                return new StringBuffer(decodeText("")).append(ks.getKeyChar()).append("").toString();
            }
        } else {
            if (ks.isOnKeyRelease()) {
                return new StringBuffer(decodeText("")).append(ks.getKeyCode()).append("").append(ks.getModifiers()).append("").toString();
            } else {
                return new StringBuffer(decodeText("")).append(ks.getKeyCode()).append("").append(ks.getModifiers()).append("").toString();
            }
        }
    }
    public Object parse(String value) throws FormatException {
        String val2 = value.toUpperCase();
        if (!val2.endsWith("")) {
            throw new FormatException(decodeText(""));
        }
        if (val2.startsWith(decodeText(""))) {
            // The character-press form must be exactly 13 characters long, and its character is
            // read from index 11, the one just before the final character.
            if (value.length() == 13) {
                return KeyStroke.getKeyStroke(value.charAt(11), false);
            } else {
                throw new FormatException(decodeText(""));
            }
        }
        if (val2.startsWith(decodeText(""))) {
            if (value.length() == 14) {
                return KeyStroke.getKeyStroke(value.charAt(13), true);
            } else {
                throw new FormatException(decodeText(""));
            }
        }
        if (val2.startsWith(decodeText(""))) {
            // Strips the first 6 characters and the last one; for a 20-character value,
            // substring(6, 19) is handed to parseKeyStroke.
            if (value.length() > 6) {
                return parseKeyStroke(value.substring(6, value.length()-1), false);
            } else {
                throw new FormatException(decodeText(""));
            }
        }
        if (val2.startsWith(decodeText(""))) {
            if (value.length() > 8) {
                return parseKeyStroke(value.substring(8, value.length()-1), true);
            } else {
                throw new FormatException(decodeText(""));
            }
        }
        throw new FormatException(decodeText(""));
    }

    // Decodes an embedded string against a repeating key
    private static String decodeText(String s) {
        char[] data = s.toCharArray();
        char[] keyChars = "".toCharArray();
        for (int i = 0, klen = keyChars.length, dlen = data.length; i < dlen; i++) {
            int key = keyChars[i % klen];
            int val = (int)data[i];
            val -= key;
            if (val <= 0) val += 127;
            data[i] = (char)val;
        }
        return new String(data);
    }
}
