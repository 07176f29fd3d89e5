/*
 * Gives static access to one shared MessageDigest, whose algorithm name is decoded when initialize
 * runs. initialize must be called before digest, which otherwise throws
 * DigestNotInitializedException; later initialize calls keep the first instance.
 */
package com.vallaren.util;

import com.vallaren.rangemap.DigestNotInitializedException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {
    private static MessageDigest messageDigest;

    public static byte[] digest(byte[] data) {
        if (messageDigest == null) {
            throw new DigestNotInitializedException();
        }
        // Clears any partial state left in the shared digest before data is hashed.
        messageDigest.reset();
        return messageDigest.digest(data);
    }

    public static void initialize() throws NoSuchAlgorithmException {
        if (messageDigest == null) {
            messageDigest = MessageDigest.getInstance(decode(""));
        }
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

    /**
     * Private, so the class is used only through its static methods.
     */
    private DigestUtil() {
    }
}
