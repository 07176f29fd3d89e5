/*
 * Holds one MessageDigest in a static field shared by every caller. initialize creates it only
 * when none exists yet, and digest resets it and then hashes a whole byte array in one call.
 */
package com.vallaren.rangemap;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Digests {

	public static byte[] digest(byte[] data) {
		if (messageDigest == null) {
			throw new DigestNotInitializedException();
		} else {
			// The reset clears any partial state, so the result depends only on data.
			messageDigest.reset();
			return messageDigest.digest(data);
		}
	}

	public static void initialize() throws NoSuchAlgorithmException {
		if (messageDigest == null) {
			messageDigest = MessageDigest.getInstance((unscramble("")));
		}
	}

	private Digests() {
	}

	private static MessageDigest messageDigest;

	private static String unscramble(String s) {
		char[] charArray = s.toCharArray();
		char[] key = "".toCharArray();
		int n = charArray.length;
		int keylen = key.length;
		for (int i = 0; i < n; ++i) {
			int ki = i % keylen;
			int ck = charArray[i] - key[ki];
			if (ck <= 0) {
				ck += 127;
			}
			charArray[i] = (char) ck;
		}
		return new String(charArray);
	}
}
