/*
 * Converts Swing KeyStroke objects to and from a text form with a fixed prefix and suffix, as a
 * singleton ValueType. The text comes in four shapes, chosen by prefix: a single character pressed
 * or released, or a key code with modifiers pressed or released. parse checks the shared suffix
 * and then the prefix, and either reads one character at a fixed offset or passes the inner text
 * to parseKeyStroke. format picks the shape from whether the stroke has a key character and
 * whether it fires on release.
 */
package com.vallaren.cache.convert;

import com.vallaren.color.ParseException;

import java.awt.event.KeyEvent;
import javax.swing.KeyStroke;

import java.util.StringTokenizer;

public class KeyStrokeConverter implements ValueType {
    public static final KeyStrokeConverter INSTANCE = new KeyStrokeConverter();

    private static String decode(String s) {
        char[] cs = s.toCharArray();
        char[] key = "".toCharArray();
        int length = cs.length;
        int keyLength = key.length;
        for (int i = 0; i < length; i++) {
            int k = i % keyLength;
            int c = cs[i] - key[k];
            if (c <= 0) {
                c += 127;
            }
            cs[i] = (char) c;
        }
        return new String(cs);
    }

    public Object defaultValue() {
        return KeyStroke.getKeyStroke(KeyEvent.VK_UNDEFINED, 0);
    }

    /**
     * Expects a key-code token followed by a modifiers token, both decimal integers; a missing
     * token or a non-number throws ParseException. Any tokens after the second are ignored.
     */
    private KeyStroke parseKeyStroke(String stroke, boolean onKeyRelease) throws ParseException {
        StringTokenizer st = new StringTokenizer(stroke, "");
        int keyCode;
        if (st.hasMoreTokens()) {
            String keyCodeText = st.nextToken();
            try {
                keyCode = Integer.parseInt(keyCodeText);
            } catch (NumberFormatException e) {
                throw new ParseException(keyCodeText + decode(""));
            }
            if (st.hasMoreTokens()) {
                String modifiersText = st.nextToken();
                try {
                    return KeyStroke.getKeyStroke(keyCode, Integer.parseInt(modifiersText), onKeyRelease);
                } catch (NumberFormatException e2) {
                    throw new ParseException(modifiersText + decode(""));
                }
            }
            throw new ParseException(stroke + decode(""));
        }
        throw new ParseException(stroke + decode(""));
    }

    /**
     * Prefixes are tested on the upper-cased copy, but characters and substrings are taken from
     * the original value, so the case of the key character is kept.
     */
    public Object parse(String value) throws ParseException {
        String vup = value.toUpperCase();
        if (vup.endsWith("")) {
            if (vup.startsWith(decode(""))) {
                // The pressed-character form must be exactly 13 characters long, and the character
                // is read at index 11.
                if (value.length() == 13) {
                    return KeyStroke.getKeyStroke(value.charAt(11), false);
                }
                throw new ParseException(decode(""));
            } else if (vup.startsWith(decode(""))) {
                // The released-character form must be exactly 14 characters long, and the
                // character is read at index 13.
                if (value.length() == 14) {
                    return KeyStroke.getKeyStroke(value.charAt(13), true);
                }
                throw new ParseException(decode(""));
            } else if (vup.startsWith(decode(""))) {
                // For the key-code forms, the text from index 6 (index 8 for the release form) up
                // to, but not including, the last character goes to parseKeyStroke.
                if (value.length() > 6) {
                    return parseKeyStroke(value.substring(6, value.length() - 1), false);
                }
                throw new ParseException(decode(""));
            } else if (vup.startsWith(decode(""))) {
                if (value.length() > 8) {
                    return parseKeyStroke(value.substring(8, value.length() - 1), true);
                }
                throw new ParseException(decode(""));
            } else {
                throw new ParseException(decode(""));
            }
        }
        throw new ParseException(decode(""));
    }

    /**
     * A stroke with a non-zero key character is written in the character form; any other stroke is
     * written as key code and modifiers. In both cases the release flag picks the prefix.
     */
    public String format(Object value) {
        KeyStroke k = (KeyStroke) value;
        if (k.getKeyChar() != 0) {
            if (k.isOnKeyRelease()) {
                StringBuffer append = new StringBuffer().append(decode("")).append(k.getKeyChar());
                String str = "";
                return append.append(str).toString();
            }
            StringBuffer append2 = new StringBuffer().append(decode("")).append(k.getKeyChar());
            String str2 = "";
            return append2.append(str2).toString();
        } else if (k.isOnKeyRelease()) {
            StringBuffer append3 = new StringBuffer().append(decode("")).append(k.getKeyCode());
            String str3 = "";
            append3.append(str3);
            append3.append(k.getModifiers());
            return append3.append("").toString();
        } else {
            StringBuffer append4 = new StringBuffer().append(decode("")).append(k.getKeyCode());
            String str4 = "";
            append4.append(str4);
            append4.append(k.getModifiers());
            return append4.append("").toString();
        }
    }

    public String typeName() {
        return decode("");
    }

    /**
     * Accepts any KeyStroke, and format handles every such value through one of its four branches.
     */
    public boolean matches(Object value) {
        return value instanceof KeyStroke;
    }

    protected KeyStrokeConverter() {
    }
}
