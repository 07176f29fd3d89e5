/*
 * Label is a Named entry whose text can be formatted as a prefix, a decoded separator, the text
 * and a newline.
 */
package com.vallaren.grid;

public class Label implements Named {
	private String text;
	/**
	 * String.valueOf turns a null prefix into "null" instead of failing.
	 */
	public String formatWith(String prefix) {
        return new StringBuffer(String.valueOf(prefix)).append(decode("Sr\u0014N-J")).append(text).append("\n").toString();
	}
	public String getName() {
        return text;
	}
	public Label(String text) {
        this.text = text;
	}

    // Reverses the character shift applied to embedded string literals
    private static String decode(String encoded) {
        // Each character has the key character at position i mod the key length subtracted, and a
        // result at or below zero is raised by 127.
        char[] chars = encoded.toCharArray();
        char[] key = "\r\t.aH*[\b".toCharArray();
        int len = chars.length;
        int keyLen = key.length;
        for (int i = 0; i < len; i++) {
            int k = i % keyLen;
            int c = chars[i] - key[k];
            if (c <= 0) c += 127;
            chars[i] = (char)c;
        }
        return new String(chars);
    }
}
