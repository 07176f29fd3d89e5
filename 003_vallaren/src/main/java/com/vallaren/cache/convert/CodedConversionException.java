/*
 * Wraps a ParseException together with an integer code, and exposes both through getters and
 * through the message text. The constructor is package-private, so only classes in this package
 * can create one, and the two fields are set only there.
 */
package com.vallaren.cache.convert;

import com.vallaren.color.ParseException;

public class CodedConversionException extends ParseException {
    private int code;
    private ParseException reason;

    public int getCode() {
        return this.code;
    }

    public ParseException getReason() {
        return this.reason;
    }

    public String getMessage() {
        // The message joins a decoded prefix, the code and the string form of the wrapped reason;
        // string concatenation turns a null reason into the text null.
        return decode("") + this.code + "" + this.reason;
    }

    CodedConversionException(ParseException reason, int code) {
        this.reason = reason;
        this.code = code;
    }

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
}
